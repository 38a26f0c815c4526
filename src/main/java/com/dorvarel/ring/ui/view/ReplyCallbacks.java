package com.dorvarel.ring.ui.view;

/**
 * Callbacks of the reply bar's three buttons. ReplyPopup implements this interface, so
 * ReplyPopup.CommentCallback and ReplyCallbacks.CommentCallback are one type (likewise the others).
 */
public interface ReplyCallbacks {

    interface CommentLikeCallback {
        void onLikeClicked();
    }

    interface CommentCallback {
        void onCommentClicked();
    }

    interface SharePostCallback {
        void onShareClicked();
    }
}
