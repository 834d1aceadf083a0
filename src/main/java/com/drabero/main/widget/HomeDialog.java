/*
 * Shows a coupon prompt whose title, body and button text come from a CouponBean, and reports show
 * and click events to SensorsDataEvent. The action button records a click, opens the bean's URL
 * through Router and dismisses; cancel only dismisses.
 */
package com.drabero.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.LoggerUtil;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;
import com.drabero.modulehybird.webview.Router;

public class HomeDialog extends Dialog {

	private Context mContext;

	private TextView mTitle;

	private TextView mtvContent;


	private TextView cancel, addAdress;

	private CouponBean mCouponBean;

	public HomeDialog(Context context, CouponBean couponBean) {
		super(context, R.style.public_dialog);
		this.mContext = context;
		this.mCouponBean = couponBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_dialog_home);
		// Touching outside does not close it; only the two buttons or back dismiss it.
		setCanceledOnTouchOutside(false);
		initView();
		initListener();
	}

	private void initView() {
		mTitle = findViewById(R.id.tv_dialog_title);
		mtvContent = findViewById(R.id.tv_dialog_content);
		cancel = findViewById(R.id.tv_cancel);
		addAdress = findViewById(R.id.tv_address);
		// With a null bean the layout's own texts stay in place.
		if (mCouponBean != null) {
			mTitle.setText(mCouponBean.getTitle());
			mtvContent.setText(mCouponBean.getContent());
			addAdress.setText(mCouponBean.getButtonContent());
		}
	}

	private void initListener() {
		cancel.setOnClickListener(v -> {
			dismiss();
		});
		addAdress.setOnClickListener(v -> {
			// Without a bean the action button does nothing and the dialog stays open.
			if (mCouponBean != null) {
				SensorsDataEvent.homeAddressDialogClickEvent(mCouponBean.getName(), mCouponBean.getId());
				Router.getInstance().handleWebUrl(mContext, mCouponBean.getClickUrl());
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Exceptions are logged and swallowed. The show event below is reported only if
		// super.show succeeded.
		try {
			super.show();
		} catch (Exception e) {
			LoggerUtil.e("msb", "home dialog error = " + e.getMessage());
			return;
		}

		if (mCouponBean != null) {
			SensorsDataEvent.homeAddressDialogShowEvent(mCouponBean.getName(), mCouponBean.getId());
		}
	}
}
