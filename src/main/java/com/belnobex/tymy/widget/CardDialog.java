/*
 * Full-width dialog that shows one card image chosen from a number, plus a receive view whose
 * click behaviour the caller supplies. setReceiveClickListener and setCardImage write to bound
 * view fields, so the views must be bound before either is called.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belnobex.tymy.R;

import app.dialog2.BaseDialog2;

public class CardDialog extends BaseDialog2 {

    @BindView(R.id.iv_card)
    public ImageView mIvCard;
    @BindView(R.id.tv_receive)
    public View mTvReceive;

    public CardDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_card;
    }

    public void setReceiveClickListener(android.view.View.OnClickListener listener) {
        mTvReceive.setOnClickListener(listener);
    }

    @Override
    public void initViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Values 2 to 5 select their matching images. Any other value, including 1, 0 or a negative,
     * falls back to the first image; for example, 7 shows icon_card_one.
     */
    public void setCardImage(int incomeBeansSum) {
        int image = R.mipmap.icon_card_one;
        switch (incomeBeansSum) {
            case 2:
                image = R.mipmap.icon_card_two;
                break;
            case 3:
                image = R.mipmap.icon_card_three;
                break;
            case 4:
                image = R.mipmap.icon_card_four;
                break;
            case 5:
                image = R.mipmap.icon_card_five;
                break;
        }
        mIvCard.setImageResource(image);
    }
}
