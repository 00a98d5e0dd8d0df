package com.caltelor.tsbridge.module.service;

/**
 * Posted when a file download starts.
 */
public class StartDownLoadEvent {
}
