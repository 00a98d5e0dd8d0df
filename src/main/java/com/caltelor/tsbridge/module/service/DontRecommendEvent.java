package com.caltelor.tsbridge.module.service;

/**
 * Posted when the web page screen (BridgeWebViewNew) is destroyed.
 */
public class DontRecommendEvent {
}
