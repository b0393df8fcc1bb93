/*
 * Holds one process-wide flag in a single eagerly made instance. The flag starts true whenever the
 * process starts, and HelpFragment clears it.
 */
package com.example.pdfmaster.fragment;

/**
 * What the screens share: whether the help message is unread since the app started.
 */
public class FragmentManagement {
    private static final FragmentManagement INSTANCE = new FragmentManagement();
    private boolean mHasnewmsg = true;

    public static FragmentManagement getInstance() {
        return INSTANCE;
    }

    public boolean isHasnewmsg() {
        return mHasnewmsg;
    }

    public void setHasnewmsg(boolean hasnewmsg) {
        mHasnewmsg = hasnewmsg;
    }
}
