/*
 * Fragment base class for views that drive a presenter of type P. The presenter is created by the
 * subclass each time the view is created and detached when the view is destroyed.
 */
package com.pelrivio.base.extend;

import android.os.Bundle;
import android.view.View;

import com.pelrivio.base.BaseFragment;
import com.pelrivio.base.BasePresenter;

/**
 * M层 数据实体层
 * V层 视图
 * P层 操作者
 */

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

	public P presenter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs on every view creation, so a view that is recreated gets a new presenter.
		presenter = createPresenter();//此处创建拥有泛型指定Presenter的实例对象
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guards against the view being destroyed before onViewCreated assigned a presenter.
		if (presenter != null) {
			presenter.detachView();
		}
	}

	//创建拥有泛型的Presenter实例对象
	protected abstract P createPresenter();
}
