package com.miterix.fyber.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.android.fyber.R;
import com.miterix.fyber.common.log.EventLog;

import java.util.ArrayList;
import java.util.List;

import callback.InteractVideoListener;

import util.xor.XorCodec;

import app.device.AppUtils;

import app.config2.AppState;

public class InteractVideoLinearLayout extends LinearLayout {
    private static String formatTypeA = "";
    private static String formatTypeB = "";
    private static String formatTypeC = "";
    private static String formatTypeD = "";
    private static String formatTypeE = "";
    private static final String emptyValue;

    static {
        emptyValue = XorCodec.decode(new byte[]{}, "");
        formatTypeA = XorCodec.decode(new byte[]{}, "");
        formatTypeB = XorCodec.decode(new byte[]{}, "");
        formatTypeC = XorCodec.decode(new byte[]{}, "");
        formatTypeD = XorCodec.decode(new byte[]{}, "");
        formatTypeE = XorCodec.decode(new byte[]{}, "");
    }

    private ImageView topIcon;
    private TopProgressBarLayout topBar;
    private ImageView closeIcon;
    private WebView webView;
    private int layoutType = 1;
    private String url = null;
    private int checkTime = 0;
    private String format;
    private InteractVideoListener listener;
    private BottomProgressBarLayout bottomBar;

    public InteractVideoLinearLayout(Context context) {
        this(context, null);
    }

    public InteractVideoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractVideoLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();

    }


    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    private void addControls(Context context) {
        if (this.layoutType == 1) {
            RelativeLayout layout = new RelativeLayout(context);
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 50));
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundResource(R.drawable.t9r58uowxpzs);
            addView(layout);

            RelativeLayout.LayoutParams buttonLayoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            buttonLayoutParams.leftMargin = dpToPx(context, 6);
            topIcon = new ImageView(context);
            topIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wylwirx3t0om28));
            layout.addView(topIcon, buttonLayoutParams);

        } else if (this.layoutType == 2) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bottomBar = new BottomProgressBarLayout(context);
            addView(bottomBar, layoutParams);
            bottomBar.setInteractVideoListener(listener);
        }


    }

    private String getDefaultBrowser() {
        List<String> packages = new ArrayList<String>();
        String syspackages = null;
        String unknownpackages = null;

        Context context = getContext().getApplicationContext();
        Intent browserIntent = new Intent(XorCodec.decode(new byte[]{}, ""), Uri.parse(XorCodec.decode(new byte[]{}, "")));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String defaultBrowserPackageName = resolveInfo != null && resolveInfo.activityInfo != null ? resolveInfo.activityInfo.packageName : null;
        if (defaultBrowserPackageName == null || defaultBrowserPackageName.equals(XorCodec.decode(new byte[]{}, ""))) {
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(browserIntent, 0);
            for (ResolveInfo tempInfo : resolveInfoList) {
                if ((tempInfo.activityInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    syspackages = tempInfo.activityInfo.packageName;
                } else {
                    unknownpackages = tempInfo.activityInfo.packageName;
                    packages.add(unknownpackages);
                }
            }

            if (packages.contains(XorCodec.decode(new byte[]{}, ""))) {
                defaultBrowserPackageName = XorCodec.decode(new byte[]{}, "");
            } else {
                if (syspackages != null) {
                    defaultBrowserPackageName = syspackages;
                }
                if (unknownpackages != null) {
                    defaultBrowserPackageName = unknownpackages;
                }
            }
        }

        return defaultBrowserPackageName;
    }

    private void setClickListeners() {
        if (topIcon != null) {
            topIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable sourceDrawable = ContextCompat.getDrawable(getContext(), R.drawable.zhvpdxb);
                    if (sourceDrawable != null && topIcon.getDrawable().getConstantState().equals(sourceDrawable.getConstantState())) {
                        topIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.wylwirx3t0om28));
                    } else {
                        topIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.zhvpdxb));
                    }
                }
            });
        }
        if (topBar != null) {
            topBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topBar.getFinishState()) {
                        if (listener != null) {
                            listener.onClose();
                        }
                        topBar.resetState();
                    } else {
                        showExitDialog();
                    }
                }
            });
        }
        if (closeIcon != null && bottomBar != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomBar.getFinishState()) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    } else {
                        showExitDialog();
                    }

                }
            });
        }
    }

    private void addOverlayViews(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackground(ContextCompat.getDrawable(context, R.drawable.t9r58uowxpzs));
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 50));
        layout.setLayoutParams(layoutParams);
        addView(layout);
        if (this.layoutType == 1) {
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            topBar = new TopProgressBarLayout(context);

            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonLayoutParams.leftMargin = dpToPx(context, 6);
            layout.addView(topBar, buttonLayoutParams);
            topBar.setInteractVideoListener(listener);

        } else if (this.layoutType == 2) {
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            buttonLayoutParams.leftMargin = dpToPx(context, 6);
            topIcon = new ImageView(context);
            topIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wylwirx3t0om28));
            layout.addView(topIcon, buttonLayoutParams);
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.rightMargin = dpToPx(context, 6);
            closeIcon = new ImageView(context);
            closeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cvf39hpom1e));
            layout.addView(closeIcon, rightLayoutParams);
        }

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(context);
        textView.setText(XorCodec.decode(new byte[]{}, ""));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int textColor = Color.parseColor(XorCodec.decode(new byte[]{}, ""));
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, textLayoutParams);

    }

    private void setupViews() {
        addOverlayViews(this.getContext());
        addWebView(this.getContext());
        addControls(this.getContext());
        setClickListeners();

    }

    private void setupWebView(final Context context) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    XorCodec.decode(new byte[]{}, "");
                    String errorString = XorCodec.decode(new byte[]{}, "") + view.getUrl();

                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    try {

                        String urlString = request.getUrl().toString();
                        if (XorCodec.decode(new byte[]{}, "").equals(format)) {

                            if (!TextUtils.isEmpty(urlString) && urlString.startsWith(XorCodec.decode(new byte[]{}, ""))) {
                                Intent intent = null;
                                if (urlString.startsWith(XorCodec.decode(new byte[]{}, ""))) {

                                    intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                                } else {
                                    intent = new Intent(XorCodec.decode(new byte[]{}, ""), Uri.parse(urlString));
                                }
                                if (intent != null) {
                                    if (isTargetManufacturer()) {
                                        intent.setPackage(getDefaultBrowser());
                                    }
                                    intent.addCategory(XorCodec.decode(new byte[]{}, ""));
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                getContext().startActivity(intent);
                                return true;
                            } else {
                                if (handleCustomScheme(request.getUrl())) {

                                    return true;
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(urlString) && urlString.startsWith(XorCodec.decode(new byte[]{}, ""))
                                    || urlString.startsWith(XorCodec.decode(new byte[]{}, ""))
                                    || urlString.startsWith(XorCodec.decode(new byte[]{}, ""))) {
                                Intent intent = new Intent(XorCodec.decode(new byte[]{}, ""));
                                intent.setData(Uri.parse(urlString));
                                context.startActivity(intent);
                                return true;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // Substitute the placeholder in the URL, depending on the format
            if (formatTypeA.equals(this.format)) {
                String placeholder = XorCodec.decode(new byte[]{}, "");
                this.url = this.url.replace(placeholder, EventLog.getIdentifier());

            } else {
                if (formatTypeB.equals(this.format) || formatTypeD.equals(this.format) || formatTypeC.equals(this.format)) {
                    String placeholder = XorCodec.decode(new byte[]{}, "");

                    this.url = this.url.replace(placeholder, EventLog.getIdentifier());
                } else {
                    if (formatTypeE.equals(this.format)) {
                        String placeholder = XorCodec.decode(new byte[]{}, "");
                        this.url = this.url.replace(placeholder, EventLog.getIdentifier());
                    }
                }
            }
            webSettings.setDomStorageEnabled(true);
            webView.loadUrl(this.url);
            webView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                            webView.goBack();//返回上一页面
                            return true;   //表示webview消费掉当前这个会退事件
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }
                    return false;
                }
            });

        }

    }

    private void initOrientation() {
        this.setOrientation(LinearLayout.VERTICAL);
    }


    private void addWebView(Context context) {
        webView = new WebView(context);
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        webView.setLayoutParams(layoutParams);
        addView(webView);
        setupWebView(context);
    }

    private boolean handleCustomScheme(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (scheme.equals(XorCodec.decode(new byte[]{}, "")) || scheme.equals(XorCodec.decode(new byte[]{}, ""))

                || scheme.equals(XorCodec.decode(new byte[]{}, "")) || scheme.equals(XorCodec.decode(new byte[]{}, ""))

                || scheme.equals(XorCodec.decode(new byte[]{}, "")) || scheme.equals(XorCodec.decode(new byte[]{}, ""))

                || scheme.equals(XorCodec.decode(new byte[]{}, "")) || scheme.equals(XorCodec.decode(new byte[]{}, ""))) {
            return false;
        } else {
            openExternal(uri);
            return true;
        }
    }

    private boolean isTargetManufacturer() {
        return XorCodec.decode(new byte[]{}, "").equalsIgnoreCase(Build.MANUFACTURER);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(XorCodec.decode(new byte[]{}, ""));
        builder.setNegativeButton(XorCodec.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(XorCodec.decode(new byte[]{}, ""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClose();
                }

            }
        });

        builder.show();
    }

    public Intent parseIntentUri(String uri) {

        try {
            int flagsIndex = uri.indexOf(XorCodec.decode(new byte[]{}, ""));
            if (flagsIndex != -1) {
                int index = flagsIndex + 3;
                String suffix = "";
                String back = uri.substring(0, flagsIndex) + suffix + uri.substring(index).replace('&', ';');
                return Intent.parseUri(back, Intent.URI_INTENT_SCHEME);
            }
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void reloadContent() {
        if (topBar != null) {
            topBar.cancelTimer();
        }
        if (bottomBar != null) {
            bottomBar.cancelTimer();
        }
        if (topBar != null) {
            topBar.cancelTimer();
        }
        if (bottomBar != null) {
            bottomBar.cancelTimer();
        }
        if (webView != null) {
            AppState.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    public void openExternal(Uri uri) {
        try {
            String uriStr = uri.toString();
            Intent intent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = parseIntentUri(uriStr);
                if (intent == null) {
                    return;
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(XorCodec.decode(new byte[]{}, ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(null);
                intent.setData(uri);
            }
            if (uri.getScheme().toLowerCase().equals(XorCodec.decode(new byte[]{}, ""))) {
                intent.setPackage(XorCodec.decode(new byte[]{}, ""));
            }

            getContext().startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void loadContent(String format, int checkTime, int layoutType, String url) {
        this.format = format;
        this.checkTime = checkTime;
        this.layoutType = layoutType;
        this.url = url;
        setupViews();
    }

    public void setInteractVideoListener(InteractVideoListener listener) {
        this.listener = listener;
    }

    public void startProgress() {

        if (topBar != null) {
            topBar.setCheckTime(this.checkTime);
        }
        if (bottomBar != null) {
            bottomBar.setCheckTime(this.checkTime);
        }

        if (topBar != null) {
            topBar.startCountdown();
        }
        if (bottomBar != null) {
            bottomBar.startCountdown();
        }
        if (this.listener != null) {
            this.listener.onProgressStarted();
        }

    }
}
