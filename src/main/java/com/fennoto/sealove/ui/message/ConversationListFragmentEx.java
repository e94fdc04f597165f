package com.fennoto.sealove.ui.message;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The message tab's conversation list: the IM kit's list, given its adapter and URI by MessageFragement.
 */
public class ConversationListFragmentEx extends ConversationListFragment {
}
