package com.fennoto.sealove.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The app's conversation list adapter, set on the message tab's conversation list; rows as IMKit
 * draws them.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        // Adds no behaviour; rows, binding and recycling are all IMKit's.
        super(context);
    }
}
