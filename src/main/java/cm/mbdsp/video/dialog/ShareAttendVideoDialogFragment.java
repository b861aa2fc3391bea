/*
 * Builds a share card for a video and saves it as an image for the hosting player screen to share.
 * onActivityCreated reads the VideoBean and share type from the arguments, fills the thumbnail,
 * uploader name and title, and draws a QR code from a fixed prefix plus the video id. The save
 * button asks for storage permissions, snapshots the whole dialog view to a bitmap, saves it and
 * hands the path to AbsVideoPlayActivity.shareImage. The close icon dismisses the dialog, and
 * canCancel reports false.
 */
package cm.mbdsp.video.dialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cm.mbdsp.common.R;
import cm.mbdsp.common.dialog.AbsDialogFragment;
import cm.mbdsp.common.glide.ImgLoader;
import cm.mbdsp.common.qrcode.QRCodeUtil;
import cm.mbdsp.common.utils.DpUtil;
import cm.mbdsp.common.utils.ViewToImgUtil;
import cm.mbdsp.video.activity.AbsVideoPlayActivity;
import cm.mbdsp.video.bean.VideoBean;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ShareAttendVideoDialogFragment extends AbsDialogFragment{
    private TextView tv_save_share,tv_name,tv_introduce;
    private ImageView img_video,img_qr,img_close;
    private VideoBean mVideoBean;
    private String type;

    @Override
    protected int getLayoutId() {
        // The layout, style and view ids come from the common module's R, not the video module's.
        return R.layout.dialog_share_attend_video_copy;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 300 by 540 dp card, centred on screen.
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(540);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVideoBean=bundle.getParcelable("videoBean");
            // shareType is not used for display; it is passed unchanged to shareImage.
            type=bundle.getString("shareType");
            if (mVideoBean != null) {
                tv_save_share=findViewById(R.id.tv_save_share);
                tv_name=findViewById(R.id.tv_name);
                tv_introduce=findViewById(R.id.tv_introduce);
                img_video=findViewById(R.id.img_video);
                img_qr=findViewById(R.id.img_qr);
                img_close=findViewById(R.id.img_close);
                ImgLoader.display(mContext,mVideoBean.getThumbs(),img_video);
                tv_name.setText(mVideoBean.getUserBean().getUserNiceName());
                tv_introduce.setText(mVideoBean.getTitle());
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The encoded text is the fixed prefix followed by the id, so id 42 yields the
                // prefix then 42; 120 is the size argument.
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("康视界视频"+mVideoBean.getId(), 120);
                img_qr.setImageBitmap(bitmap);
                tv_save_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read and write storage are requested together; a denial delivers false
                        // and nothing is saved.
                        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            // Snapshots the root view as currently drawn,
                                            // including the QR code and texts filled in above.
                                            Bitmap bitmap = ViewToImgUtil.getCacheBitmapFromView(mRootView);
                                            // mContext must be an AbsVideoPlayActivity, or the
                                            // cast on the next line throws after the image is
                                            // saved.
                                            String imgpath=ViewToImgUtil.saveBitmapToSdCard(mContext, bitmap,ShareAttendVideoDialogFragment.this);
                                            ((AbsVideoPlayActivity) mContext).shareImage(type,imgpath,mVideoBean);

                                        }
                                    }
                                });
                    }
                });
            }
        }
    }
}
