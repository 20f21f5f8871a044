package com.evdazo.f3.android.module.pushcentre;

import com.evdazo.f3.android.corea.ui.UI;

/**
 * Stand-in for the larger program's inbox screen, which this slice doesn't hold. Only the
 * notification intents of the two push receivers name it, and nothing shows those notifications.
 */
public class InboxIconUI extends UI {
}
