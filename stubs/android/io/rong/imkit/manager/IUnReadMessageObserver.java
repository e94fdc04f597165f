// Stand-in for RongCloud IMKit's unread-count observer (told the total unread count of the watched types).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
