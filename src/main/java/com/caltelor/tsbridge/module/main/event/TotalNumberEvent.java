/*
 * Event carrying one int total, fixed at construction and exposed only through its getter.
 */
package com.caltelor.tsbridge.module.main.event;

/**
 * 总数的传递
 */
public class TotalNumberEvent {

    private int totalnumber;

    public TotalNumberEvent(int totalnumber) {
        this.totalnumber = totalnumber;
    }

    public int getTotalnumber() {
        return totalnumber;
    }
}
