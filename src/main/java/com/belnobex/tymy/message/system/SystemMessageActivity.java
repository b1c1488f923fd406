/*
 * Shows one session's system notifications of a single type in a list, and lets an item start an
 * image upload. The type decides where the data comes from: types 102 and 105 are fetched page by
 * page from the server through ApiService. All other types are read from the IM SDK's local
 * history, queried backwards from an anchor message, and also arrive live through a registered
 * observer. Every source feeds SystemMessageAdapter and then refreshes the empty view, while the
 * loading flag and the scroll listener decide when the next page is requested. Picking images for
 * an item records it in selectedAttachment, uploads the files, and posts their URLs back so the
 * item's action state can change.
 */
package com.belnobex.tymy.message.system;

import io.reactivex.disposables.Disposable;

import app.util.FileUtils2;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.message.chat.attachment.SystemMessageAttachment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

import app.chat2.NotifyType;

import app.dialog2.UploadProgressDialog;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadManager;
import app.api2.UploadCallback;

public class SystemMessageActivity extends BaseActivity {


	@BindView(R.id.rv_message)
	public RecyclerView rvMessage;
	@BindView(R.id.iv_image)
	public ImageView ivImage;
	@BindView(R.id.txt_title)
	public TextView txtTitle;
	@BindView(R.id.btn_right)
	public TextView btnRight;
	@BindView(R.id.empty_view)
	public View emptyView;
	@BindView(R.id.iv_empty)
	public ImageView mIvEmpty;
	@BindView(R.id.tv_emptyContent)
	public TextView tvEmptyContent;

	/**
	 * Session id and type come from the launching intent and are used both to filter incoming
	 * messages and to build the query anchor.
	 */
	public String sessionId;
	public SessionTypeEnum sessionType;
	public SystemMessageAdapter adapter;

	/**
	 * Server page number: it starts at 1 and goes up by one after each non-empty page.
	 */
	public int page = 1;
	public int lastMsgId = 0;
	public LinearLayoutManager layoutManager;
	/**
	 * True while a query is in flight. It also stays true after an empty server page, which stops
	 * the scroll listener from asking again.
	 */
	public boolean loading = false;
	/**
	 * Kept in a field so that onDestroy can unregister the same observer instance it registered.
	 */
	public Observer<List<IMMessage>> messageObserver;

	/**
	 * Bound for the next local history query. Each query returns messages older than this one.
	 */
	public IMMessage anchorMessage;

	/**
	 * Notification type that this screen filters on. It defaults to 103 when the intent carries no
	 * "type" extra.
	 */
	public int messageType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(View.inflate(this, R.layout.system_message_activity, null));
		ButterKnife.bind(this);
		mIvEmpty.setImageResource(R.mipmap.ic_emptycontent);
		tvEmptyContent.setVisibility(View.VISIBLE);
		tvEmptyContent.setText("没有消息");
		Intent intent = getIntent();
		sessionId = intent.getStringExtra("sessionId");
		messageType = intent.getIntExtra("type", 103);
		sessionType = (SessionTypeEnum) intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
		txtTitle.setText(NotifyType.titleFor(messageType));
		initRecyclerView();
		observeMessages();
		loadHistory();
	}

	@Override
	public void onDestroy() {
		// Unregistering here stops the SDK from calling back into a destroyed activity and its
		// views.
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the session being viewed while the screen is not in the foreground. onResume sets
		// it again to this session.
		NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType);
	}

	@Override
	public void onResume() {
		super.onResume();
		NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
	}

	public final void observeMessages() {
		messageObserver = this::onMessagesReceived;
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
	}
	private void onMessagesReceived(List<IMMessage> messages) {
		if (messages == null) return;
		// Live messages pass isAnchor false, so they never move the history anchor.
		filterAndAddMessages(messages, false);
		updateEmptyView();
	}
	public final void updateEmptyView() {
		if (adapter.getItemCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			rvMessage.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			rvMessage.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Keeps only messages of this session whose attachment is a SystemMessageAttachment of
	 * messageType. Each match is inserted at index 0, so a batch with matches A, B, C is appended
	 * after the existing items as C, B, A. With isAnchor set, the first matching message in input
	 * order is recorded as the anchor.
	 */
	public final void filterAndAddMessages(List<IMMessage> messages, boolean isAnchor) {
		List<SystemMessageAttachment> data = new ArrayList<>();
		boolean anchor = false;
		for (IMMessage msg : messages) {
			if (!isCurrentSession(msg)) {
				continue;
			}
			MsgAttachment attachment = msg.getAttachment();
			if (attachment instanceof SystemMessageAttachment) {
				SystemMessageAttachment val = (SystemMessageAttachment) attachment;
				int type = val.getType();
				val.getActionType();
				if (type == messageType) {
					data.add(0,val);
					if (isAnchor && !anchor) {
						anchorMessage = msg;
						anchor = true;
					}
				}
			}
		}

		// An empty batch is skipped so the adapter does not refresh for nothing.
		if (!data.isEmpty()) {
			adapter.addAttachments(data);
		}
	}

	/**
	 * Both the session type and the id must match. A message with a null session id never matches.
	 */
	public final boolean isCurrentSession(IMMessage msg) {
		return msg.getSessionType() == sessionType
				&& msg.getSessionId() != null
				&& msg.getSessionId().equals(sessionId);
	}
	public final void loadHistory() {
		// Set before either branch so that scroll events cannot start a second request while this
		// one runs.
		loading = true;
		// Types 102 and 105 are paged from the server instead of the local message history
		if (messageType == 102 || messageType == 105) {
			loadSystemMessages(lastMsgId, -1);
			return;
		}

		if (anchorMessage == null) {
			// Only the first local query builds an empty message to start from. Later queries
			// reuse the anchor left by the previous result.
			anchorMessage = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
		}

		NIMClient.getService(MsgService.class).queryMessageListEx(anchorMessage, QueryDirectionEnum.QUERY_OLD, 20, true)
				.setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
					@Override
					public void onResult(int code, List<IMMessage> result, Throwable exception) {

						// The callback clears loading on every result code, and a null result is
						// treated as an empty list.
						loading = false;

						if (result == null) {
							result = new ArrayList<>();
						}
						filterAndAddMessages(result, true);
						if (!result.isEmpty()) {
							// The first returned message replaces any anchor set during filtering
							// and becomes the start of the next query.
							anchorMessage = result.get(0);
						}
						updateEmptyView();
					}
				});
	}
	/**
	 * The request is built from messageType and the current page only. Errors show the server
	 * message, or a fallback text, and reset loading so that scrolling can retry.
	 */
	public final void loadSystemMessages(int messageId,int msgType) {
		showLoading("");
		Disposable disposable = ApiService.getInstance().
				fetchSystemMessages(messageType,page)
				.subscribe(new MessageQueryConsumer(), new ApiCallback("/z3/umv/afmc") {
					@Override
					public void onError(ForestException exception) {
						exception.printStackTrace();
						String msg = exception.getMessage();
						ToastUtil.showToastBottom(SystemMessageActivity.this, TextUtils.isEmpty(msg) ? "服务器错误!" : msg);
						loading = false;
						hideLoading();
					}
				});
		// The subscription is added to the activity's disposables with the others.
		disposables.add(disposable);
	}

	/**
	 * Handles one server page. A non-empty page advances page and records the last item's msgId;
	 * for example, after three pages page is 4. An empty page leaves loading true, so no further
	 * requests are made.
	 */
	public class MessageQueryConsumer implements Consumer<List<SystemMessageAttachment>> {
		public MessageQueryConsumer() {}

		@Override
		public void accept(List<SystemMessageAttachment> dataList) {
			loading = false;
			hideLoading();
			// A null list returns early and leaves the empty view unchanged.
			if (dataList == null)
				return;
			if (!dataList.isEmpty()) {
				page +=1;
				lastMsgId = dataList.get(dataList.size() - 1).getMsgId();
				adapter.addAttachments(dataList);

			} else {
				loading = true;
			}

			updateEmptyView();
		}
	}

	public final void initRecyclerView() {
		// Each item's action is routed to openImagePicker.
		adapter = new SystemMessageAdapter(this,this::openImagePicker);
		rvMessage.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(this);
		rvMessage.setLayoutManager(layoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
		Drawable divider = getDrawable(R.drawable.shape_diviver);
		// The decoration keeps its default divider when the drawable cannot be loaded.
		if (divider != null) itemDecoration.setDrawable(divider);
		rvMessage.addItemDecoration(itemDecoration);
		rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int itemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

				// The next page loads once the last item is fully visible. With 10 items, that is
				// position 9.
				if (itemPosition == adapter.getItemCount() - 1 && !loading) {
					loadHistory();
				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}


	@OnClick(R.id.iv_image)
	public void onViewClicked(View view) {
		if (view.getId() == R.id.iv_image) {
			finish();
		}
	}

	/**
	 * Item that the current image pick is for. The upload callback later reads its msgId and type
	 * and updates its action type.
	 */
	public SystemMessageAttachment selectedAttachment;

	public final void openImagePicker(SystemMessageAttachment attachment) {
		this.selectedAttachment = attachment;
		// Opens the gallery for 1 to 3 images. The result returns under request code 1, which
		// onActivityResult matches.
		PictureSelector.create(this)
				.openGallery(SelectMimeType.ofImage())
				.setImageEngine(GlideEngine.createGlideEngine())
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				.setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
				.setMaxSelectNum(3)
				.setMinSelectNum(1)
				.setImageSpanCount(4)
				.isDisplayCamera(true)
				.isPreviewImage(true)
				.isPreviewVideo(true)
				.isSelectZoomAnim(true)
				.isMaxSelectEnabledMask(true)
				.setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
				.setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
				.setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
				.setFilterVideoMaxSecond(16)
				.setRecordVideoMaxSecond(15)
				.forResult(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code does nothing.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			uploadSelectedImages(data);
		}
	}

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.keyboardEnable(true)
				.keyboardMode(3)
				.statusBarDarkFont(true)
				.navigationBarEnable(false)
				.init();
	}

	/**
	 * Turns each selected LocalMedia into a file path, shows the progress dialog, and uploads the
	 * paths as APPEAL files.
	 */
	public final void uploadSelectedImages(Intent data) {
		List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
		List<String> selectedPaths = new ArrayList<>(result.size());
		for (LocalMedia item : result) {
			selectedPaths.add(FileUtils2.getMediaPath(item));
		}
		showProgress();
		UploadManager.upload(new ImageUploadCallback(this))
				.start(UploadFileType.APPEAL, selectedPaths);
	}

	/**
	 * Holds the activity only weakly, so an upload that runs on does not keep a finished activity
	 * alive. Once it has been collected, every callback returns without acting.
	 */
	public static class ImageUploadCallback implements UploadCallback {
		public WeakReference<SystemMessageActivity> activityRef;
		public ImageUploadCallback(SystemMessageActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onSuccess(List<OSSImageBean> dataList, int errCount) {

			if (activityRef == null) {
				return;
			}

			if (activityRef.get() == null) {
				return;
			}

			SystemMessageActivity activity = activityRef.get();

			// With no uploaded file at all, the dialog closes and the user is asked to retry.
			if ( dataList == null || dataList.isEmpty()) {
				activity.hideProgress();
				ToastUtil.showToastBottom(App.getInstance(), "上传失败，请重试");
				return;
			}
			// Partial failures are reported with their count, but the files that did upload are
			// still submitted.
			if (errCount > 0)
				ToastUtil.showToastBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", errCount));

			StringBuilder builder = new StringBuilder();
			for (OSSImageBean item : dataList) {
				builder.append(item.getUrl()).append(",");
			}
			// Removes the trailing comma. For URLs a and b, "a,b," becomes "a,b". The list is
			// known to be non-empty here, so the builder holds at least one comma.
			builder.deleteCharAt(builder.length() - 1);
			submitUploadedImages(activity, builder.toString());
		}

		@Override
		public void onProgress(int percent) {
			if (activityRef == null) {
				return;
			}

			if (activityRef.get() == null) {
				return;
			}
			UploadProgressDialog dialog = activityRef.get().progressDialog;
			// Progress is applied only while the dialog exists and is showing.
			if (dialog == null || !dialog.isShowing()) {
				return;
			}

			dialog.setProgress(percent);
		}

		/**
		 * Sends the selected item's msgId and type, the value 1 and the comma-joined URLs. On
		 * error the server message is shown, or a fallback text, and the dialog is closed.
		 */
		public final void submitUploadedImages(SystemMessageActivity activity, String url) {
			Disposable disposable = ApiService.getInstance()
					.updateMessageStatus(activity.selectedAttachment.getMsgId(), activity.selectedAttachment.getType(), 1, url)
					.subscribe(object -> handleActionResult(activity, object),
							new ApiCallback("/z3/umv/xopsvg") {
								@Override
								public void onError(ForestException exception) {
									String msg = exception.getMessage();
									ToastUtil.showToastBottom(activity, TextUtils.isEmpty(msg) ? "服务器错误!" : msg);
									activity.hideProgress();
								}
							});
			activity.disposables.add(disposable);
		}

		public static void handleActionResult(SystemMessageActivity activity, ResultObject obj) throws Exception {
			// A ret of 0 sets the item's action type to 10503 and redraws the whole list. The
			// dialog closes whatever the result.
			if (obj.getRet() == 0) {
				activity.selectedAttachment.setActionType(10503);
				activity.adapter.notifyDataSetChanged();
			}
			activity.hideProgress();
		}

	}
}
