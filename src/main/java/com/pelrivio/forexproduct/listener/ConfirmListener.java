package com.pelrivio.forexproduct.listener;

/** The answer to a confirm dialog of the older screens. */
public interface ConfirmListener {

    void onConfirm();

    default void onCancel() {
    }
}
