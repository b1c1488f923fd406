/*
 * Renders comment rows and drives the actions that follow a tap on them. convert loads the
 * commenter's avatar, shows the nickname and a relative time, and builds the content as a
 * SpannableStringBuilder with clickable spans. For a reply, the target's name is coloured and
 * clickable. Taps on the user row or the reply name go to openReplyUserProfile, and taps on the
 * comment text go to handleCommentClick. handleCommentClick checks the held userInfo's gender, VIP
 * and verify status before opening a bottom dialog whose delete and reply buttons depend on
 * listType. Delete and reply requests go through ApiService, their Disposables join the shared
 * requestManager, and a server ret of 0 fires the optional OnSuccessListener.
 */
package com.belnobex.tymy.adapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.ColorTextHelper;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util2.ToastUtil;
import app.survey.profile.SurveyProfile;
import app.api2.ApiService;
import app.chat2.TimeFormatter;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.bean.CommentListBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.InputTextMsgDialog;
import com.belnobex.tymy.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.RequestOptions;

/**
 * 评论的adapter
 */
public class AppointmentDiscussAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {
    /**
     * Host used for resources, Glide, dialogs and launching activities; several paths also check
     * whether it is a DynamicDetailActivity.
     */
    public Activity activity;
    public List<CommentListBean> comments = new ArrayList<>();
    /**
     * Passed unchanged as the first argument of both the delete and the comment requests.
     */
    public int replyType;
    /**
     * Owned by the caller; every request Disposable made here is added to it, so disposing it
     * cancels pending deletes and replies.
     */
    public CompositeDisposable requestManager;
    /**
     * Selects which buttons the edit dialog shows (1 or 2). A value of 3 sends 1 as the last
     * request argument; any other value sends 0.
     */
    public int listType;
    /**
     * Compared against each comment's users on every click; it is read at click time, so replacing
     * it through setUserInfo affects later taps.
     */
    public UserInfo userInfo;
    public final int sourceType;
    /**
     * Created lazily on the first blocked tap and then reused, so the same dialog instance is
     * shown each time.
     */
    public VerifyDialog verifyDialog;
    public OnSuccessListener callback;

    /**
     * Fired after a successful delete or reply so the owner can react, for example by reloading
     * the list.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

    public AppointmentDiscussAdapter(Activity activity, int layoutResId, List<CommentListBean> data, int replyType,
                                     CompositeDisposable requestManager, int listType, UserInfo userInfo, final int sourceType) {
        super(layoutResId, data);
        this.activity = activity;
        this.comments = data;
        this.replyType = replyType;
        this.requestManager = requestManager;
        this.listType = listType;
        this.userInfo = userInfo;
        this.sourceType = sourceType;
        // One span instance created here and reused for the name highlight in every row this
        // adapter binds.
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.themeColor));
    }

    public final void showAuthorProfile(CommentListBean item) {
        // Same gender: a matching uid shows the self toast, otherwise a toast chosen by userInfo's
        // gender (1 versus anything else). Different gender: SurveyProfile.flagOne blocks the
        // profile, showing the tourist-expired dialog only when hosted in DynamicDetailActivity;
        // otherwise the author's details open.
        if (item.getUserInfo().getGender() == userInfo.getGender()) {
            if (item.getUserInfo().getUid() == userInfo.getUid()) {
                ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_self_info));
            } else {
                if (userInfo.getGender() == 1) {
                    ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            }
        } else {
            if (SurveyProfile.flagOne) {
                if (activity instanceof DynamicDetailActivity) {
                    ((DynamicDetailActivity) activity).showTouristExpiredDialog();
                }
                return;
            }

            CommentListBean.UserInfoBean uinfo = item.getUserInfo();
            openPersonalDetails(uinfo.getUid(), uinfo.getAvatar(), uinfo.getNickname());
        }
    }

    /**
     * Does nothing without an activity; 7 is passed unchanged to startSimple.
     */
    public final void openPersonalDetails(int uid, String avatar, String nickname) {
        //打开用户更多信息 页面，需要传递参数
        if (activity != null) {
            NewPersonalDetailsActivity.startSimple(activity, avatar, nickname, uid,7);
        }
    }

    public final void openReplyUserProfile(CommentListBean item) {
        // TextUtils.isEmpty is true for null or "", so an empty reply-target nickname means a
        // plain comment, and the commenter is the user checked.
        if (TextUtils.isEmpty(item.getBUserInfo().getNickname())) {//点击用户头像进行资料查看
            if (item.getUserInfo().getUid() == userInfo.getUid()) {
                ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_self_info));
            } else {
                if (item.getUserInfo().getGender() == userInfo.getGender()) {
                    if (userInfo.getGender() == 1) {
                        ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                } else {
                    CommentListBean.UserInfoBean uinfo = item.getUserInfo();
                    openPersonalDetails(uinfo.getUid(), uinfo.getAvatar(), uinfo.getNickname());
                }
            }
        } else {//点击回复的头像进行查看资料
            // Tapping a reply whose target is the current user returns silently, with no toast,
            // unlike the self case above.
            if (item.getBUserInfo().getUid() == userInfo.getUid()) {
                return;
            } else {
                if (item.getBUserInfo().getGender() == userInfo.getGender()) {
                    if (userInfo.getGender() == 1) {
                        ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                } else {
                    CommentListBean.BUserInfoBean uinfo = item.getBUserInfo();
                    openPersonalDetails(uinfo.getUid(), uinfo.getAvatar(), uinfo.getNickname());
                }
            }
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final CommentListBean item) {
        LinearLayout ll_user = helper.getView(R.id.ll_user);
        RoundedImageView iv_user_icon = helper.getView(R.id.iv_user_icoin);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_comment_time = helper.getView(R.id.tv_comment_time);

        //显示用户的头像
        String userIcon = item.getUserInfo().getAvatar();
        Glide.with(activity).load(userIcon).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).into(iv_user_icon);
        tv_user_name.setText(item.getUserInfo().getNickname());
        // The seconds value is cast to long before multiplying by 1000, so the millisecond product
        // is computed in long arithmetic and cannot wrap as an int would for current timestamps.
        tv_comment_time.setText(TimeFormatter.formatRelative(((long) item.getCreateTime()) * 1000));
        ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyUserProfile(item);
            }
        });
        final TextView tv_content = helper.getView(R.id.tv_content);
        // A transparent highlight keeps a pressed span from showing a coloured background.
        tv_content.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // Attached to the reply target's name. Overriding updateDrawState without calling super
        // drops both the underline and the default link colour, so the colour comes only from
        // highlightSpan.
        ClickableSpan tagSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openReplyUserProfile(item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Calls showAuthorProfile, which applies the SurveyProfile.flagOne check that
        // openReplyUserProfile does not.
        ClickableSpan userNameSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showAuthorProfile(item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Covers the comment body, so tapping the text itself leads to handleCommentClick.
        ClickableSpan onClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                handleCommentClick(item, helper);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Plain comment: the text is just the content. Both start and end are 0, so highlightSpan
        // and userNameSpan cover no characters, and only onClick spans the whole text.
        if (TextUtils.isEmpty(item.getBUserInfo().getNickname())) {

            String userName = NameFormatUtil.formatName(item.getUserInfo().getNickname());

            // 空前缀，起止索引均为 0
            String lableStr = "";
            int startIndex = 0;
            int endIndex = 0;
            stringBuilder.append(lableStr);
            stringBuilder.append(item.getContent());
            stringBuilder.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(userNameSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(onClick, startIndex, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // 样式：【"回答 "】【变色的 "回复名字: "】【评论内容】

            String aName = NameFormatUtil.formatName(item.getUserInfo().getNickname());//名字显示逻辑
            String middleWord = this.activity.getResources().getString(R.string.answer) + " ";
            stringBuilder.append(middleWord);
            String bName = NameFormatUtil.formatName(item.getBUserInfo().getNickname()) + ": "; //名字显示逻辑
            stringBuilder.append(bName);
            stringBuilder.append(item.getContent());

            // Worked example: if middleWord is 3 characters and bName is "Amy: " (5 characters),
            // then midIndex is 3 and endIndex is 8. The highlight and tagSpan cover 3 to 8, and
            // onClick covers 8 to the end.
            int startIndex = 0;
            int midIndex = startIndex + middleWord.length();
            int endIndex = midIndex + bName.length();
            // 前缀“回答 ”采用默认色
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.themeColor)),
                    startIndex, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // B名字变色显示
            stringBuilder.setSpan(highlightSpan, midIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 为名字部分注入独立点击事件
            stringBuilder.setSpan(userNameSpan, startIndex, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(tagSpan, midIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // onClick starts at endIndex, so tapping the prefix or the name never reaches
            // handleCommentClick.
            stringBuilder.setSpan(onClick, endIndex, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv_content.setText(stringBuilder);
        // LinkMovementMethod is what routes touches on the TextView to its ClickableSpans; without
        // it, none of the spans would respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public ForegroundColorSpan highlightSpan;

    public final void handleCommentClick(CommentListBean item, BaseViewHolder helper) {
        // Gender 0 without VIP only shows the comment dialog when the host is
        // DynamicDetailActivity, and nothing happens elsewhere. Gender 1 with a verify status
        // other than 2 shows VerifyDialog (argument 9). Every other combination, including a VIP
        // with gender 0 or other gender values, opens the edit dialog.
        if (userInfo.getGender() == 0 && userInfo.getIsVip() == 0) {
            if (activity instanceof DynamicDetailActivity) {
                ((DynamicDetailActivity) activity).showCommentDialog();
            }

        } else if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(activity, 9);

            }
            verifyDialog.show();
        } else {
            showCommentEditDialog(item, helper);
        }
    }

    /**
     * 显示评论操作对话框（删除、回复）
     */
    public final void showCommentEditDialog(final CommentListBean item, BaseViewHolder helper) {
        // Builds a full-width dialog anchored to the bottom with its own animation style. The
        // dialog is shown before its buttons are looked up and wired.
        View view = View.inflate(activity, R.layout.dialog_comment_edit, null);

        Dialog dialog = new Dialog(activity, R.style.CommonDialogTheme);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        dialog.show();

        TextView tv_delete = view.findViewById(R.id.dialog_comment_edit_delete);
        View view_delete = view.findViewById(R.id.dialog_comment_edit_delete_view);
        TextView tv_reply = view.findViewById(R.id.dialog_comment_edit_reply);
        View view_reply = view.findViewById(R.id.dialog_comment_edit_reply_view);
        // The own-comment test compares against the uid stored in MmkvStore (default 0), narrowed
        // to int. In listType 1, delete is always visible and reply is hidden for the user's own
        // comment. In listType 2, the user's own comment gets only delete and others get only
        // reply. Any other listType leaves the layout's default visibility.
        if (listType == 1) {
            if (item.getUserInfo().getUid() == (int) MmkvStore.getLong("uid", 0L)) {//当前登录用户自己发表的评论
                tv_delete.setVisibility(View.VISIBLE);
                view_delete.setVisibility(View.VISIBLE);
                tv_reply.setVisibility(View.GONE);
                view_reply.setVisibility(View.GONE);
            } else {//别人发表的评论
                tv_delete.setVisibility(View.VISIBLE);
                view_delete.setVisibility(View.VISIBLE);
                tv_reply.setVisibility(View.VISIBLE);
                view_reply.setVisibility(View.VISIBLE);
            }
        } else if (listType == 2) {
            if (item.getUserInfo().getUid() != (int) MmkvStore.getLong("uid", 0L)) {
                tv_delete.setVisibility(View.GONE);
                view_delete.setVisibility(View.GONE);
                tv_reply.setVisibility(View.VISIBLE);
                view_reply.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.VISIBLE);
                view_delete.setVisibility(View.VISIBLE);
                tv_reply.setVisibility(View.GONE);
                view_reply.setVisibility(View.GONE);
            }
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the request starts; the result arrives
                // asynchronously through deleteComment's subscribers.
                deleteComment(item);
                dialog.dismiss();
            }
        });
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复用户评论
                showReplyDialog(item);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_comment_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    public final void deleteComment(final CommentListBean item) {
        // The server's ret of 0 means success: the callback fires first and then a success toast
        // shows. Any other ret shows the server's message. Transport or API errors run
        // ApiCallback's own handling and then toast the exception message.
        Disposable mDisposable = ApiService.getInstance().deletePlazaComment(replyType, item.getCommentId(), listType == 3 ? 1 : 0)
                .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject data) throws Exception {
                        if (data.getRet() == 0) {
                            if (callback != null)
                                callback.onSuccess();
                            ToastUtil.showToastBottom(App.getInstance(), activity.getResources().getString(R.string.delete_success));
                        } else {
                            ToastUtil.showToastBottom(App.getInstance(), data.getMsg());
                        }
                    }
                }, new ApiCallback("/z3/kapyp/xruugsc-bga") {
                    @Override
                    public void onError(ForestException e) {
                        super.onError(e);
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                    }
                });
        requestManager.add(mDisposable);
    }

    /**
     * 打开评论对话框
     */
    public final void showReplyDialog(final CommentListBean item) {
        // A new input dialog is created for each reply, so no state carries over between replies.
        final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        inputTextMsgDialog.show();
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String inputText) {
                // When ColorTextHelper.isAvailable returns true, nothing is sent and the input
                // dialog stays open; the given text is passed to that helper.
                if (ColorTextHelper.isAvailable(activity, inputText, "发布失败，评论含有违规信息！")) {
                    return;
                }
                // The comment request sends the tapped comment's author uid, so the reply is aimed
                // at that author, with the same replyType and listType flag as delete.
                Disposable mDisposable = ApiService.getInstance().commentPlaza(replyType, inputText, item.getUserInfo().getUid(), listType == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject data) throws Exception {
                                if (data.getRet() == 0) {
                                    if (callback != null) {
                                        // On success only the callback runs, with no toast, unlike
                                        // deleteComment.
                                        callback.onSuccess();
                                    }
                                } else {
                                    ToastUtil.showToastBottom(App.getInstance(), data.getMsg());
                                }
                            }
                        }, new ApiCallback("/z3/kapyp/xruugsc") {
                            @Override
                            public void onError(ForestException e) {
                                super.onError(e);
                                ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                            }
                        });

                requestManager.add(mDisposable);
                // The dialog closes as soon as the request is subscribed, whatever the outcome;
                // failures are reported only by toast.
                inputTextMsgDialog.dismiss();
            }
        });
    }


    /**
     * Returns this so the setter can be chained after construction.
     */
    public AppointmentDiscussAdapter setCallback(OnSuccessListener callback) {
        this.callback = callback;
        return this;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
