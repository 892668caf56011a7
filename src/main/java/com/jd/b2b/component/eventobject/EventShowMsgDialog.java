package com.jd.b2b.component.eventobject;

/**
 * Asks the Me and home screens to show the pending message dialog.
 */
public class EventShowMsgDialog {
}
