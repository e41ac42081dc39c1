package com.google.copyassetsdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.copyassetsutils.FileUtils;

import java.io.InputStream;

public class ViewUtils {
    private final static String TAG = "ViewUtils";
    public static Context mContext;

    private static final int SHOW_TOAST = 0;

    /**
     * ui 线程的 handler
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TOAST:
                    // mContext is read when the message is handled, not when it was posted, so a
                    // later call that replaces mContext changes which context builds this toast.
                    Toast.makeText(mContext, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };


    public static void onCreate(Context context) {
        mContext = context;
    }

    /**
     * 子线程写 toast
     *
     * @param msg_txt
     */
    public static void post_show_toast(String msg_txt) {
        // obtainMessage reuses a pooled Message, and sendMessage hands it back to the queue, so
        // msg must not be touched after sending.
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_TOAST;
        msg.obj = msg_txt;
        mHandler.sendMessage(msg);
    }


    /**
     * 展示 dialog
     *
     * @param title
     * @param content
     * @param btn_txts
     */
    public static void show_dialog(String title, String content, String[] btn_txts, DialogInterface.OnClickListener[] listeners) {
        AlertDialog show_dialog = get_show_dialog(title, content, btn_txts, listeners);
        if (show_dialog != null) {
            show_dialog.show();
        } else {
            Log.d(TAG, "展示 dialog 出错....");
        }
    }

    /**
     * 是否横屏
     *
     * @param activity
     * @return
     */
    public static boolean get_orientation_is_land(Activity activity) {
        Configuration cf = activity.getResources().getConfiguration();
        return cf.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取 dialog
     *
     * @param title
     * @param content
     * @param btn_txts
     * @return
     */
    public static AlertDialog get_show_dialog(String title, String content, String[] btn_txts, DialogInterface.OnClickListener[] listeners) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (title != null) {
                builder.setTitle(title);
            }

            builder.setMessage(content);
            // A non-cancelable dialog can only be closed through its buttons, so btn_txts should
            // not be empty.
            builder.setCancelable(false);


            // The buttons go in by index: 0 is positive, 1 is negative and 2 is neutral. listeners
            // must be at least as long as btn_txts, and a null listener only dismisses the dialog.
            if (btn_txts.length > 0) {
                builder.setPositiveButton(btn_txts[0], listeners[0]);
            }

            if (btn_txts.length > 1) {
                builder.setNegativeButton(btn_txts[1], listeners[1]);
            }
            if (btn_txts.length > 2) {
                builder.setNeutralButton(btn_txts[2], listeners[2]);
            }

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据 xml 布局的名字返回对应的 layout 的 R id 数值int
     *
     * @return
     */
    public static int getLayoutResourceId(String name) {
        // getIdentifier returns 0 when no resource has that name and type.
        return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
    }

    /**
     * 根据 xml 的 id 的名字返回对应的 layout 的 R id 数值int
     *
     * @return
     */
    public static int getIdResourceId(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    /**
     * @param res_dir id layout drawable string...
     * @param name
     * @return
     */
    public static int getResourceId(String res_dir, String name) {
        return mContext.getResources().getIdentifier(name, res_dir, mContext.getPackageName());
    }

    /**
     * 展示中间部分 progress dialog
     *
     * @param context
     * @return
     */
    public static ProgressDialog show_progress_dialog(Context context, String tip_msg) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(tip_msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            return progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 展示中间部分 progress dialog 可以被取消
     *
     * @param context
     * @return
     */
    public static ProgressDialog show_progress_dialog_can_cancel(Context context, String tip_msg) {
        // show_progress_dialog returns null when the dialog could not be shown, and null is
        // passed on.
        ProgressDialog progressDialog = show_progress_dialog(context, tip_msg);
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    /**
     * 简单的显示 dialog
     *
     * @param title
     * @param content
     * @param btn_txts
     */
    public static void show_dialog(String title, String content, String[] btn_txts) {
        show_dialog(title, content, btn_txts, get_dialog_btn_listener());
    }


    /**
     * 获取alertdialog 的listener
     *
     * @return
     */
    public static DialogInterface.OnClickListener[] get_dialog_btn_listener() {
        // All slots stay null, so each button only dismisses the dialog. There is a slot for each
        // of the three buttons that get_show_dialog sets.
        return new DialogInterface.OnClickListener[3];
    }


    /**
     * 去除黑色区域
     *
     * @param activity
     */
    public static void renoBlackPart(Activity activity) {
        // 设置 当前activity 使用刘海区域
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }


    //diy dialog
    private static AlertDialog diy_dialog;

    public static void close_diy_dialog() {
        if (diy_dialog != null) {
            diy_dialog.dismiss();
        }
    }

    public static void show_diy_dialog(Context context, String assets_bg_img_name, String assets_close_img_name) {
        // The dialog is built on the context passed in, which also replaces the shared mContext.
        mContext = context;
        // Only the most recent dialog is held, so close_diy_dialog reaches nothing shown earlier.
        diy_dialog = new AlertDialog.Builder(mContext).create();
        // The close image dismisses the dialog it belongs to, even after a newer one is shown.
        final AlertDialog shown_dialog = diy_dialog;

        Window window = diy_dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        // The window's content view can only be replaced after show() has created the dialog's
        // views.
        diy_dialog.show();
        boolean landOrientation = false;
        // landOrientation is always false here, so the portrait layout is always built.
        if (!landOrientation) {
            // MATCH_PARENT sizes are passed through unchanged, so the background fills the frame,
            // and the close image is 100 by 50 dp with 10 dp of bottom margin.
            ImageView iv_mainContent = getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, assets_bg_img_name), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, new int[]{0, 0, 0, 0}, null);
            iv_mainContent.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageView iv_closeButton = getImageView(mContext, FileUtils.getAssetsFileInputStream(mContext, assets_close_img_name), 100, 50, Gravity.BOTTOM | Gravity.CENTER, new int[]{0, 0, 0, 10}, null);
            iv_closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shown_dialog.dismiss();
                }
            });
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.addView(iv_mainContent);
            frameLayout.addView(iv_closeButton);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            diy_dialog.setContentView(frameLayout, layoutParams);
            // The window's own size is set as well, so the dialog fills the screen rather than
            // keeping its default dialog width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * 获取宽或高
     *
     * @param context
     * @param is_width
     * @return
     */
    public static int get_phone_width_or_height(Context context, boolean is_width) {
        // Each of these helpers overwrites the shared mContext with the context passed in, and
        // later calls that take no context use it.
        mContext = context;

        // DisplayMetrics follows the current orientation, so width and height swap when the device
        // rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int phone_width = dm.widthPixels;
        int phone_height = dm.heightPixels;
        if (is_width) {
            return phone_width;
        }
        return phone_height;
    }

    /**
     * 获取手机物理竖屏宽
     *
     * @param context
     * @return
     */
    public static int getPortraitPhoneWidth(Context context) {
        mContext = context;
        int phone_width = get_phone_width_or_height(context, true);
        int phone_height = get_phone_width_or_height(mContext, false);
        // Taking the smaller dimension gives the portrait width whatever the current orientation.
        if (phone_height < phone_width) {
            return phone_height;
        }
        return phone_width;
    }


    //获取vertical手机高
    public static int getPhoneHeight(Context context) {
        mContext = context;

        // getDefaultDisplay with getWidth/getHeight reports the current orientation, so the larger
        // of the two is taken to get the portrait height.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int phone_width = windowManager.getDefaultDisplay().getWidth();
        int phone_height = windowManager.getDefaultDisplay().getHeight();

        if (phone_height < phone_width) {
            return phone_width;
        }
        return phone_height;
    }

    /**
     * 获取 textView，LinearLayout 布局参数，wrap_content 宽高，无 margin
     *
     * @return 返回 Textview 的对象
     */
    public static TextView getTextView(Context context, String text, int textColor, int textSize, int gravity) {
        mContext = context;
        // The non-null value 1 selects LinearLayout params; the margins are all zero and both
        // dimensions are WRAP_CONTENT.
        return getTextView(context, text, textColor, textSize, gravity, new int[]{0, 0, 0, 0}, 1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取 textView
     *
     * @return 返回 Textview 的对象
     * @parentLayoutType 1、LinearLayout 等 null、FrameLayout
     * @margin dp 单位的 left top right bottom 如果需要 px 请自行计算
     * @width dp
     * @height dp
     */
    public static TextView getTextView(Context context, String text, int textColor, int textSize, int gravity, int[] margin, Object parentLayoutType, int width, int height) {

        mContext = context;
        margin = dimentionDip2Pix(context, margin);
        TextView textView = new TextView(mContext);
        textView.setText(text);
        // A textColor of -1 keeps the default color. Note that -1 is also opaque white, so white
        // cannot be set through this parameter.
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        // setTextSize with a single argument takes the value in sp.
        textView.setTextSize(textSize);
        textView.setGravity(gravity);

        if (width > 0) {
            width = ViewUtils.dip2px(mContext, width);
        }

        if (height > 0) {
            height = ViewUtils.dip2px(mContext, height);
        }

        // A null parentLayoutType gives FrameLayout params, and any non-null value gives
        // LinearLayout params; the params type has to match the parent the view is added to.
        if (parentLayoutType == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            textView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            textView.setLayoutParams(layoutParams);
        }

        return textView;
    }

    /**
     * 获取 buttonView
     *
     * @return 返回 buttonView 的对象
     * @parentLayoutType 1、LinearLayout 等 null、FrameLayout
     * @width dp  如果 传递 -1 则 为 match_parent
     * @height dp 如果 传递 -1 则 为 match_parent
     * @margin dp 单位的 left top right bottom 如果需要 px 请自行计算
     */
    public static Button getButtonView(Context context, String text, int textColor, int textSize, int gravity, int[] margin, Object parentLayoutType, int width, int height) {

        mContext = context;
        margin = dimentionDip2Pix(context, margin);
        Button btn = new Button(mContext);
        btn.setText(text);
        if (textColor != -1) {
            btn.setTextColor(textColor);
        }
        btn.setTextSize(textSize);
        btn.setGravity(gravity);


        if (width > 0) {
            width = dip2px(mContext, width);
        }

        if (height > 0) {
            height = dip2px(mContext, height);
        }

        if (parentLayoutType == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            btn.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            btn.setLayoutParams(layoutParams);
        }

        return btn;
    }


    /**
     * 根据图片的输入流来获取 imageView
     *
     * @param imgInputStream
     * @param width
     * @param height
     * @param position
     * @param margin
     * @param parentLayoutType
     * @return
     */
    public static ImageView getImageView(Context context, InputStream imgInputStream, int width, int height, int position, int[] margin, Object parentLayoutType) {
        mContext = context;
        return getImageView(context, getImageDrawable(imgInputStream), width, height, position, margin, parentLayoutType);
    }

    /**
     * 根据dp 单位获取 px单位
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; 3 dp at
        // a density of 2.75 is 8.25, which gives 8.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整

    }

    /**
     * 根据px 单位获取 dp 单位
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 after dividing rounds to the nearest dp, as dip2px rounds to the nearest px.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取 FrameLayout.LayoutParams
     *
     * @param width
     * @param height
     * @param position
     * @param margin
     * @return
     */
    public static FrameLayout.LayoutParams getFrameLayoutParams(int width, int height, int position, int[] margin) {
        //单位 dp

        if (width > 0) {
            width = dip2px(mContext, width);
        }

        if (height > 0) {
            height = dip2px(mContext, height);
        }

        margin = dimentionDip2Pix(mContext, margin);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // A position of 888 means the gravity is left at its default; any other value is used as a
        // Gravity flag set.
        if (position != 888) {
            layoutParams.gravity = position;

        }
        layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        return layoutParams;
    }


    /**
     * 获取 ImageView
     *
     * @imgDrawable 图片 Drawable，为 null 时不设置图片
     * @width dp，大于 0 时转换成 px
     * @height dp，大于 0 时转换成 px
     * @position 888 不用特定如何 position
     * @margin dp 单位的 left top right bottom
     * @return
     */
    public static ImageView getImageView(Context context, Drawable imgDrawable, int width, int height, int position, int[] margin, Object parentLayoutType) {
        mContext = context;
        ImageView imageView = new ImageView(mContext);
        margin = dimentionDip2Pix(mContext, margin);

        if (imgDrawable != null) {
            imageView.setImageDrawable(imgDrawable);

        }


        if (width > 0) {
            width = dip2px(mContext, width);
        }

        if (height > 0) {
            height = dip2px(mContext, height);
        }
        if (parentLayoutType == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            if (position != 888) {
                layoutParams.gravity = position;

            }
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            // The background is made transparent so that only the drawable is drawn.
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            if (position != 888) {
                layoutParams.gravity = position;

            }
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(layoutParams);

        }
        return imageView;
    }

    /**
     * 根据输入流来获取图片
     *
     * @param imgInputStream
     * @return
     */
    public static Drawable getImageDrawable(InputStream imgInputStream) {
        // createFromStream decodes the whole stream and does not close it, so the caller owns the
        // stream's lifetime.
        return BitmapDrawable.createFromStream(imgInputStream, null);
    }


    /**
     * 获取 frameLayout
     *
     * @param width
     * @param height
     * @param position
     * @param margin
     * @return
     */
    public static FrameLayout getFrameLayout(Context context, int width, int height, int position, int[] margin, int backgroundColor, Object parentLayoutType) {
        mContext = context;
        margin = dimentionDip2Pix(context, margin);

        FrameLayout frameLayout = new FrameLayout(mContext);

        if (width > 0) {
            width = dip2px(mContext, width);
        }

        if (height > 0) {
            height = dip2px(mContext, height);
        }

        if (parentLayoutType == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            if (position != 888) {
                layoutParams.gravity = position;

            }
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            frameLayout.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            if (position != 888) {
                layoutParams.gravity = position;

            }
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
            frameLayout.setLayoutParams(layoutParams);

        }
        // backgroundColor is applied as a full ARGB value, so passing 0 gives a transparent frame.
        frameLayout.setBackgroundColor(backgroundColor);
        return frameLayout;
    }

    /**
     * 获取手机宽
     *
     * @return
     */
    public static int getPhoneWidth(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int phone_width = windowManager.getDefaultDisplay().getWidth();
        int phone_height = windowManager.getDefaultDisplay().getHeight();
        // The smaller of the two display dimensions is the portrait width.
        if (phone_height < phone_width) {
            return phone_height;
        }
        return phone_width;
    }

    //dimention 的 dip 单位 转换成 px
    private static int[] dimentionDip2Pix(Context context, int[] size) {
        mContext = context;
        // The converted values go into a new array, so the caller's array can be reused.
        int[] result = new int[size.length];
        for (int i = 0; i < size.length; i++) {
            result[i] = dip2px(mContext, size[i]);
        }
        return result;
    }


    public static void open_url(Context context, String url) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and a URI that no activity handles
        // only prints the ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
