/*
 * Shows the upgrade offer as a dialog with the CustomDialog style, using the pro_screen layout.
 * onViewCreated sizes the info block and the pro image from the screen height, with smaller
 * margins at large font scales. The close button only dismisses. The upgrade button first notifies
 * the UpgradeListener, if one was set, and then dismisses.
 */
package com.learn.language.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.language.learnchinese.R;
import com.learn.language.loader.UiUtils;

public class UpgradeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stores the title in the arguments bundle; the listener must be set separately through
     * setListener.
     */
    public static UpgradeDialogFragment newInstance(String title) {
        UpgradeDialogFragment frag = new UpgradeDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pro_screen,container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate makes it take effect when the dialog is created.
        setStyle(STYLE_NORMAL,R.style.CustomDialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.imgClose).setOnClickListener(this);
        view.findViewById(R.id.tvUpgrade).setOnClickListener(this);
        LinearLayout llInfo = (LinearLayout) view.findViewById(R.id.llInfo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int h = UiUtils.getScreenHeight(getActivity());
        final Configuration configuration = getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        // Margins scale with screen height. At a height of 1920 the info block gets 192 above and
        // below, or 80 when fontScale is at least 1.15. The pro image is 160 by 160, with a top
        // margin of height minus 80, so 112 or 0.
        int height = h / 10;
        System.out.println("scale "+fontScale);
        if(fontScale >= 1.15f){
            height = h / 24;
        }
        params.setMargins(0, height, 0, height);
        llInfo.setLayoutParams(params);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgPro);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(h / 12, h / 12);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageParams.setMargins(0, height - h / 24, 0, 0);
        imageView.setLayoutParams(imageParams);
    }

    public void setListener(UpgradeListener listener){
        this.listener = listener;
    }

    /**
     * Held only in this field, so it is set in code after newInstance and is not part of the
     * arguments.
     */
    private UpgradeListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.tvUpgrade:
                // The listener runs before dismiss, so it sees the dialog still attached.
                if(listener!=null)
                    listener.onUpgradeClick();
                dismiss();
                break;
        }
    }

    public interface UpgradeListener{
        void onUpgradeClick();
    }

}
