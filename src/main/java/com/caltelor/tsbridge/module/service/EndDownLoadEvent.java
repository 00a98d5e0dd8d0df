package com.caltelor.tsbridge.module.service;

/**
 * Posted when a file download ends, whether it succeeded or not.
 */
public class EndDownLoadEvent {
}
