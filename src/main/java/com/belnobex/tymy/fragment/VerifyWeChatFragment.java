/*
 * Collects the user's WeChat ID during a verification flow and submits it to the server.
 * createView inflates and binds the layout only once, then setupViews prefills the field from the
 * stored user when verifyStatus is 0 and keeps next enabled only while the field has text. Tapping
 * next trims the input and shows a confirmation dialog, and only its confirm callback runs
 * submitWeChat. On success, RegisterCallback moves a FaceAuthenticationActivity host to step 4.
 */
package com.belnobex.tymy.fragment;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.RegisterBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.ReminderDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import app.widget.SimpleTextWatcher;
import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class VerifyWeChatFragment extends BaseFragment {
	/**
	 * Cached, so later createView calls return the same inflated and bound view instead of
	 * inflating and binding again.
	 */
	public View  rootView;
	@BindView(R.id.et_wechat)
	public EditText mEtWechat;
	@BindView(R.id.iv_next)
	public ImageView mIvNext;

	/**
	 * Read from the fragment arguments in setupViews. Only the value 0 gets special handling,
	 * namely the prefill.
	 */
	public int              verifyStatus;
	public ReminderDialog   reminderDialog;
	/**
	 * Trimmed text captured when next is tapped. submitWeChat sends this value and does not read
	 * the field again.
	 */
	public  String weChatId;

	public VerifyWeChatFragment() {
	}

	/**
	 * The status goes into the argument bundle rather than a field, so it is still readable after
	 * the system recreates the fragment.
	 */
	public static VerifyWeChatFragment newInstance(int verifyStatus) {
		VerifyWeChatFragment fragment = new VerifyWeChatFragment();
		Bundle               args     = new Bundle();
		args.putInt("verifyStatus", verifyStatus);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.fragment_verify_wechat,
					null);
			ButterKnife.bind(this, rootView);

			setupViews();
		}
		return rootView;
	}


	@Override
	public void initData() {

	}

	public final void setupViews() {
		// A missing key reads as 0, which selects the prefill branch.
		verifyStatus = getArguments().getInt("verifyStatus", 0);
		if (verifyStatus == 0) {
			UserInfo userInfo =
					UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
			// setText runs before the watcher is attached, so the prefill does not trigger it and
			// next keeps its layout default. When the stored ID is empty, next is disabled
			// explicitly instead.
			if (!TextUtils.isEmpty(userInfo.getWeixin())) {
				mEtWechat.setText(userInfo.getWeixin());
			} else {
				mIvNext.setEnabled(false);
			}
		}
		mEtWechat.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// This checks the untrimmed text, so input of "  " enables next, but onViewClicked
				// trims it to empty and shows the prompt instead of submitting.
				mIvNext.setEnabled(!TextUtils.isEmpty(mEtWechat.getText().toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}


	@OnClick({R.id.iv_next})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.iv_next) {
			// Trimming here means leading and trailing spaces are never submitted.
			weChatId = mEtWechat.getText().toString().trim();
			if (TextUtils.isEmpty(weChatId)) {
				ToastUtil.showToastBottom(activity, "请输入您的微信号");
				return;
			}
			showConfirmDialog();
		}
	}


	/**
	 * 二次确认弹窗
	 */
	public final void showConfirmDialog() {
		// The dialog is built once and reused on later taps, and its callback is bound to this
		// fragment.
		if (reminderDialog == null) {
			reminderDialog = new ReminderDialog(activity);
			reminderDialog.setMessage("确定微信无误吗？");
			reminderDialog.setCancelText("再想想");
			reminderDialog.setConfirmText("确定");
			reminderDialog.setCallback(new ProgressCallback() {
				@Override
				public void onProgress(int progress) {
					// Only progress 1 submits. Any other value, and cancel, leave the input in
					// place for editing.
					if (progress == 1) {
						VerifyWeChatFragment.confirmSubmit(VerifyWeChatFragment.this);
					}
				}

				@Override
				public void cancel() {
				}
			});
		}
		reminderDialog.show();
	}

	public final void submitWeChat() {
		// The failure callback dismisses this loading dialog. On success, RegisterCallback
		// dismisses it only when the host is a FaceAuthenticationActivity.
		showLoadingDialog("");
		// The request carries a single "weixin" entry, holding the ID captured on click.
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("weixin", weChatId);
		// Success goes to RegisterCallback, which holds the fragment weakly, so a pending response
		// does not keep a destroyed fragment alive.
		Disposable disposable = ApiService.getInstance().submitUserInfo(params).subscribe(new RegisterCallback(this), new ApiCallback("/z3/jmgn/jkbpcg") {
			@Override
			public void onFailure(ForestException ex) {
				dismissLoadingDialog();
				String message = ex.getMessage();
				if (TextUtils.isEmpty(message)) {
					message = "提交失败";
				}
				ToastUtil.showToastBottom(App.getInstance(), message);
			}
		});
		// The subscription is added to the fragment's shared disposables container.
		disposables.add(disposable);
	}


	//确定提交
	public static void confirmSubmit(VerifyWeChatFragment fragment) {
		// A static entry point used by the dialog callback, which only forwards to submitWeChat.
		fragment.submitWeChat();
	}


	public static class RegisterCallback implements Consumer<RegisterBean> {
		public WeakReference<VerifyWeChatFragment> fragmentRef;

		public RegisterCallback(VerifyWeChatFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void accept(RegisterBean registerBean) throws Exception {
			// If the fragment has already been collected, the response is dropped silently.
			if (fragmentRef == null || fragmentRef.get() == null) {
				return;
			}
			VerifyWeChatFragment fragment = fragmentRef.get();
			// Hosts of any other type get no step change and no dialog dismissal here.
			if (fragment.activity instanceof FaceAuthenticationActivity) {
				fragment.dismissLoadingDialog();
				((FaceAuthenticationActivity) fragment.activity).showStep(4);
			}
		}
	}
}
