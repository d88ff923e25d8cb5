/*
 * Sends a pending-order cancellation through AccountApi and drives a PendingInfoView around it. A
 * loading view appears on start and is hidden on finish; in between come either the delete result
 * followed by a refresh, or an error message. detachView clears the view reference and every hook
 * checks it, so a late answer is ignored.
 */
package com.pelrivio.mvp.forex.presenter;

import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.forex.PendingDelete;
import com.pelrivio.mvp.forex.view.PendingInfoView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.ResultCallback;

/** Cancels a pending order on the server and hands the answer to its screen. */
public class PendingInfoPresenter extends BasePresenter {

    private PendingInfoView view;

    public PendingInfoPresenter(PendingInfoView view) {
        this.view = view;
    }

    public void deletePendingOrder(MyPrefs prefs, String order) {
        AccountApi.deletePendingOrder(prefs, order, new ResultCallback<PendingDelete>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoadingView("");
                }
            }

            @Override
            public void onSuccess(PendingDelete result) {
                if (view == null) {
                    return;
                }
                // Either signal counts as success: a code of "success" or a true result flag. For
                // example, code "fail" with result true still reports the deletion and refreshes.
                if ("success".equals(result.getCode()) || result.result) {
                    view.onPendingDelete(result);
                    view.refreshView();
                } else {
                    view.showErrorMessage(result.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                if (view != null) {
                    view.showErrorMessage(message);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.hideLoadingView();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
