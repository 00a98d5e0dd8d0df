package com.caltelor.tsbridge.module.login.event;

/**
 * Posted once the password has been reset, so the screens of the reset flow close.
 */
public class ResetPwdEvent {
}
