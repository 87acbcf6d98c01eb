/*
 * Hosts the cocos2d-x GL view and connects ad SDKs, sharing intents, device queries, vibration and
 * Play Games achievements to static methods the game can call. onCreateView builds the static ad
 * controllers once, so every static show or hide method that uses them depends on it having run.
 * Those methods post their view work to the main thread through PluginWrapper.runOnMainThread.
 * Icon views live in two lazily created maps: top-bar icons use keys 1 and 2, and spot icons use
 * SPOT_ICON_TAG_START_FROM plus a caller tag, so a show call builds a view only when its key is
 * absent and otherwise re-shows it. Sign-in state is shared through gameHelper and two flags, so
 * an achievement request made before sign-in starts a login and is replayed from the success
 * callback. Most entry points catch Exception and only log it, so failures appear as LOG_TAG log
 * lines and default return values.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ad_stir.webview.AdstirMraidView;
import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.video.APVideoLPEventListener;
import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoPrepareAdListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;
import jp.live_aid.aid.AdController;
import jp.live_aid.aid.AdController.CreativeStyle;
import jp.live_aid.aid.AdController.DialogBlocker;
import jp.live_aid.aid.AdController.DialogType;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import org.cocos2dx.cpp.GameHelper.GameHelperListener;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * Several static methods cast PluginWrapper.getContext() to Activity, so that context must still
 * be an Activity when they run.
 */
public class AppActivity extends Cocos2dxActivity{

    /**
     * Tag for every Log.d call in the class. Each message starts with the name of the method that
     * failed, so a failing step can be traced in logcat.
     */
    private static String LOG_TAG = "h3 java";
    // Facebookアプリの共有用Activity
    private static String ACTIVITY_FACEBOOK = "com.facebook.katana.activity.composer.ImplicitShareIntentHandler";

    /**
     * BASE_WIDTH together with BASE_HEIGHT or BASE_HEIGHT_L forms the design canvas.
     * getActualScale picks which height applies, and every icon size and spot position in this
     * class is in canvas units multiplied by that scale.
     */
    private static float BASE_WIDTH = 320.0F;// 設計上のデフォルト幅
    private static float BASE_HEIGHT = 568.0F;// 設計上のデフォルト高さ(iPhone5)
    private static float BASE_HEIGHT_L = 480.0F;// 設計上のデフォルト高さ(縦横比が小さい画面用)
    /**
     * Spot icon keys are this value plus the caller's tag in both maps. For any tag of zero or
     * more, the key is at least 1000, so it never meets the top-bar keys 1 to 4.
     */
    private static int SPOT_ICON_TAG_START_FROM = 1000;// iconのスタートタグ番号

    /**
     * Top-bar icon sizes in canvas units. At scale 3.375 a 24-unit side becomes (int)81.0 = 81
     * pixels.
     */
    private static Point GameFeatIconSize = new Point(24, 24);
    private static Point AstIconSize = new Point(24, 24);
    /**
     * Spot icon sizes in canvas units. At scale 3.375 a 60-unit side becomes (int)202.5 = 202
     * pixels, and the same size also sets the spot window's width and height.
     */
    private static Point GameFeatSpotIconSize = new Point(60, 60);
    private static Point AstSpotIconSize = new Point(60, 60);

    /** Ad-Stir広告共通情報 */
    private static String ADSTIR_MEDIA_ID = "YOUR_ADSTIR_MEDIA_ID";
    /**
     * Spot number passed with ADSTIR_MEDIA_ID when showBannerOnBottom first builds the banner
     * view.
     */
    private static int ADSTIR_SPOT_NUMBER = 1;
    
    /**
     * Media id handed to the IconLoader built in onCreateView.
     */
    private static String AST_MEDIA_ID = "YOUR_AST_MEDIA_ID";
    /**
     * Media id handed to the AdController built in onCreateView.
     */
    private static String AID_MEDIA_ID = "YOUR_AID_MEDIA_ID";

    private static String ADTICKER_SID = "YOUR_ADTICKER_SID";
    
    private static String ADCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static String ADCOLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

    /** Ad-Sitr広告用のViewクラス */
    private static AdstirMraidView adStir = null;

    /** Gameservice用のGameHelper */
    static GameHelper gameHelper = null;

    // activityの状態加味してアチーブメント表示させる用のフラグ
    static boolean gameCenterSignedInSucceeded = false;
    static boolean gameCenterProceedingAchievement = false;

    /**
     * Created in onCreateView. It stays null if an earlier step there threw, and then calls that
     * use it throw NullPointerException inside their own try blocks and only log it.
     */
    public static AdController aidController;
    /**
     * Feeds every IconCell registered through addToIconLoader. showIconsOnTop and _createSpotIcon
     * call startLoading on it after adding views.
     */
    public static IconLoader<Integer> astController; 
    /**
     * Shared by every GameFeatIconView through addLoader. It also holds the icon text colour that
     * _createGameFeatIcon sets.
     */
    public static GameFeatAppController gamefeatController;

    public static boolean adColonyAvailability = false;
    
    /**
     * Set to true when showVideo loads a trigger and to false when that load fails.
     */
    private static boolean isAmoAdVideoAvailable = false;
    /**
     * Holds the most recently loaded video trigger and is replaced on each successful load.
     */
    private static APVideoTrigger trigger = null;
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The GL view is built first and returned even if SDK setup below throws, so the game
        // keeps rendering without ads.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: RGB 5-6-5 with no alpha,
        // a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // One try block covers every SDK. A throw skips everything after it, leaving later
        // controllers null, and the catch below only logs it.
        try{
            // The static methods reach the activity through PluginWrapper.getContext, so this init
            // comes before any SDK setup that uses it.
            PluginWrapper.init(this);
            PluginWrapper.setGLSurfaceView(glSurfaceView);

            // GFALキャッシュの設定
            gamefeatController = new GameFeatAppController();
            gamefeatController.init(this);
            // The same interval value is used for the AST loader below.
            gamefeatController.setRefreshInterval(30);
            gamefeatController.activateGF(this, false, true, true);
            
            // ASTキャッシュの設定
            astController = new IconLoader<Integer>(AST_MEDIA_ID, PluginWrapper.getContext());
            astController.setRefreshInterval(30);
            
            // AID用のイニシャライズ
            aidController = new AdController(AID_MEDIA_ID, this);
            // Interstitial dialogs use the plain-text creative style.
            aidController.setCreativeStyle(CreativeStyle.PLAIN_TEXT);
            aidController.setDialogBlocker(new DialogBlocker() {
                @Override
                public boolean shouldBlock(AdController ctrl, DialogType dialogType) {
                    // ON_EXIT dialogs are never blocked. Any other type passes only when its
                    // attempt count modulo 5 is 4: counts 0 to 3 are blocked, 4 passes, 5 to 8 are
                    // blocked, and 9 passes.
                    return dialogType != DialogType.ON_EXIT && ctrl.countAttemptsToShowDialogOfType(dialogType) % 5 != 4;
                }
            });
            // Preloading starts here, is restarted on each onResume and is stopped in onPause.
            aidController.startPreloading();
            
            // AMoAd動画広告のイニシャライズ
            AMoAdSdk.initVideoAd(getApplicationContext(), "YOUR_AMOAD_APP_KEY", new APVideoListener() {

                // 初期化完了なので広告をloadしておく
                @Override
                public void onSuccess() {
                    // 初回loadメソッドにて、広告のload
                    AMoAdSdk.prepareAdDelegate(new APVideoPrepareAdListener() {
                        @Override
                        public void onSuccess() {
                            
                        }

                        // A failed first preparation is only logged. Nothing retries it, so the
                        // next preparation comes from the landing-page listener below.
                        @Override
                        public void onFailure(String errMsg) {
                            // エラー
                            Log.d(LOG_TAG, "initVideoAd -> prepareAdDelegate : " + errMsg);
                        }
                    });
                }
                
                // A failed initialisation is only logged, and nothing in this class retries it.
                @Override
                public void onFailure(String errMsg) {
                    // エラー
                    Log.d(LOG_TAG, "initVideoAd : " + errMsg);
                }
            });
            
            // In both outcomes of the landing-page listener, native code is told once that the
            // video finished and another ad is prepared. Only the order of these two steps
            // differs.
            AMoAdSdk.addLPEventListener(new APVideoLPEventListener() {
               @Override
                public void onClose() {
                    
                    // On close, native code hears first and the next ad is prepared afterwards. A
                    // failed preparation is only logged.
                    AppActivity.this.onAdVideoFinished();
                    
                    // 次回advideoに備えてloadメソッド
                    AMoAdSdk.prepareAdDelegate(new APVideoPrepareAdListener() {
                        
                        @Override
                        public void onSuccess() {
                        }
                        
                        @Override
                        public void onFailure(String errMsg) {
                            // エラー
                            Log.d(LOG_TAG, "addLPEventListener -> prepareAdDelegate : " + errMsg);
                        }
                    });
                    }
                
                @Override
                public void onFailure(String errMsg) {
                    // After a landing-page failure, the next ad is prepared first. The native side
                    // hears that the video finished once that preparation succeeds or fails.
                    AMoAdSdk.prepareAdDelegate(new APVideoPrepareAdListener() {

                        @Override
                        public void onSuccess() {
                            
                            // Runs after a successful preparation, so native code is told only
                            // once the next ad is ready.
                            AppActivity.this.onAdVideoFinished();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            Log.d(LOG_TAG, "addLPEventListener(fail) -> prepareAdDelegate -> loadTrigger : " + errMsg);
                            // The finish is still reported after a failed preparation, so native
                            // code hears once in either outcome.
                            AppActivity.this.onAdVideoFinished();
                        }
                    });
                }
            });
            
        } catch (Exception e){
            // Reached when any SDK setup step throws. The surface view is still returned below.
            Log.d(LOG_TAG, "onCreate : " + e.getMessage());
        }

        // Cocos2dxActivity uses this view as the render surface.
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume(). aidController stays null if the ad setup in onCreateView
        // threw before it, and then there is nothing to preload or show.
        if (aidController == null) {
            return;
        }
        // Each resume restarts preloading and requests an ON_DEMAND dialog. The blocker set in
        // onCreateView lets that dialog through only when its attempt count modulo 5 is 4.
        aidController.startPreloading();
        aidController.showDialog(DialogType.ON_DEMAND);
    }

    @Override
    public void onPause() {
        if (aidController != null) {
            // Preloading stops before super.onPause, the reverse of onResume. The null check
            // covers a failed setup in onCreateView.
            aidController.stopPreloading();
        }
        super.onPause();
    }

    /**
     * Posts an ON_EXIT dialog request to the main thread. The blocker never blocks ON_EXIT, so
     * every back press reaches showDialog.
     */
    public static void onBackButtonPressed() {
        try{
            PluginWrapper.runOnMainThread(new Runnable(){
                @Override
                public void run() {
                    try{
                        // If setup failed, aidController is null here and the NullPointerException
                        // is caught and logged.
                        aidController.showDialog(DialogType.ON_EXIT);
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "onBackButtonPressed thread: " + e.getMessage());
                    }                
                }
            });
        } catch (Exception e) {
            Log.d(LOG_TAG, "onBackButtonPressed : " + e.getMessage());
        }
    }

    /**
     * Returns a random type-4 UUID in the usual 8-4-4-4-12 hex form, or the empty string if
     * generation throws.
     */
    public static String getUUID(){
        String uuid = "";

        try{
            uuid = UUID.randomUUID().toString();
        } catch (Exception e) {
            Log.d(LOG_TAG, "generateUUID : " + e.getMessage());
        }

        return uuid;
    }

    /**
     * Reads the SIM country ISO code through TelephonyManager. Any exception, such as a missing
     * telephony service, leaves the empty string.
     */
    public static String getCountryCode(){
        String code = "";

        try {
            TelephonyManager tm = (TelephonyManager)PluginWrapper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            code = tm.getSimCountryIso();
        } catch (Exception e) {
            Log.d(LOG_TAG, "getCountryCode : " + e.getMessage());
        }

        return code;
    }

    /**
     * SDK_INT is the API level, so the result is a whole number such as 23.0, not the release
     * name. It is 0 only if the conversion throws.
     */
    public static float getOSVersion(){
        float version = 0;

        try{
            version = Float.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (Exception e) {
            Log.d(LOG_TAG, "getOSVersion : " + e.getMessage());
        }

        return version;
    }

    /**
     * versionName is parsed as a float. "1.5" gives 1.5, while a name with two dots such as
     * "1.2.3" throws NumberFormatException and the method returns 0.
     */
    public static float getAppVersion(){
        float version = 0;

        try{
            version = Float.valueOf(PluginWrapper.getContext().getPackageManager().getPackageInfo(PluginWrapper.getContext().getPackageName(), 0).versionName);
        } catch (Exception e){
            Log.d(LOG_TAG, "getAppVersion : " + e.getMessage());
        }

        return version;
    }

    /**
     * Sends any URI with ACTION_VIEW. A missing handler throws ActivityNotFoundException, which is
     * caught and only logged.
     */
    public static void openUrl(String url){
        try{
            PluginWrapper.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.d(LOG_TAG, "openUrl : " + e.getMessage());
        }
    }

    /**
     * Uri.encode turns reserved characters and spaces into escapes, so "hi there" is sent as
     * "hi%20there".
     */
    public static void navigateToLine(String text){
        try{
            // The text is encoded as one path segment of the URL.
            PluginWrapper.getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://line.naver.jp/R/msg/text/" + Uri.encode(text))));
        } catch (Exception e) {
            Log.d(LOG_TAG, "navigateToLine : " + e.getMessage());
        }
    }

    /**
     * Looks through the activities that accept a plain-text ACTION_SEND for one whose class name
     * equals ACTIVITY_FACEBOOK, and sends the share to it directly. If none matches, the mobile
     * web page opens in a browser and the text is not passed on.
     */
    public static void navigateToFacebook(String text, String url){
        try{
            Intent facebook = new Intent(Intent.ACTION_SEND);
            // The text and the URL are joined with one space into a single extra.
            facebook.putExtra(Intent.EXTRA_TEXT, text + " " + url);
            facebook.setType("text/plain");
            List<ResolveInfo> resInfos = PluginWrapper.getContext().getPackageManager()
                    .queryIntentActivities(facebook, 0);
            
            for (ResolveInfo resInfo : resInfos) {
                if (ACTIVITY_FACEBOOK.equals(resInfo.activityInfo.name)) {
                    // facebook
                    facebook.addCategory(Intent.CATEGORY_LAUNCHER);
                    facebook.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // setComponent on the next line replaces the component set here, so the
                    // package and class taken from the resolved activity are the ones used.
                    facebook.setClassName("com.facebook.katana",
                            resInfo.activityInfo.name);
                    facebook.setComponent(new ComponentName(
                            resInfo.activityInfo.applicationInfo.packageName,
                            resInfo.activityInfo.name));
                    PluginWrapper.getContext().startActivity(facebook);
                    // Returns right after the launch so the web fallback below does not run as
                    // well.
                    return;
                }
            }
            // facebookインストールしていない場合
             PluginWrapper.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com")));
        } catch (Exception e) {
            Log.d(LOG_TAG, "navigateToFacebook : " + e.getMessage());
        }
    }

    /**
     * Sends the share to the first resolved plain-text ACTION_SEND activity whose class name
     * contains the exact lowercase substring "twitter". Otherwise it opens the mobile web compose
     * page with the encoded text and URL as the status query.
     */
    public static void navigateToTwitter(String text, String url){
        try{
            Intent twitter = new Intent(Intent.ACTION_SEND);
            twitter.setType("text/plain");
            twitter.putExtra(Intent.EXTRA_TEXT, text + " " + url);

            // Twitterアプリがある場合はアプリ起動
            List<ResolveInfo> resInfos =
                    PluginWrapper.getContext().getPackageManager().queryIntentActivities(twitter, 0);
            for (ResolveInfo resInfo : resInfos) {
                // contains is case-sensitive, so a class name that has the word only in another
                // case does not match.
                if (resInfo.activityInfo.name.contains("twitter")) {
                    ActivityInfo activity= resInfo.activityInfo;
                    ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
                    twitter.setComponent(name);
                    PluginWrapper.getContext().startActivity(twitter);
                    return;
                }
            }
            
            // Twitterアプリが無い場合
            PluginWrapper.getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://mobile.twitter.com/compose/tweet?status=" + Uri.encode(text + " " + url))));
        } catch (Exception e) {
            // Covers a failed query or launch, including a missing browser for the fallback.
            Log.d(LOG_TAG, "navigateToTwitter : " + e.getMessage());
        }
    }

    /** enchantment - showBanner */
    public static void showBannerOnBottom(){
        // The first call creates the banner and adds it as its own window. Later calls only make
        // that same view visible again, because it is never removed and hideBannerOnBottom only
        // makes it invisible.
        try{
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // adStir is null only before the first successful show.
                        if (adStir != null) {
                            adStir.setVisibility(View.VISIBLE);
                        } else {
                            // 縦固定の半分のサイズ
                            adStir = new AdstirMraidView((Activity)PluginWrapper.getContext(), ADSTIR_MEDIA_ID, ADSTIR_SPOT_NUMBER, AdstirMraidView.AdSize.Size320x50, 10L);
                            // The cast requires the plugin context to be an Activity.
                            adStir.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            
                            WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
                            // An application panel window is attached to the activity's window and
                            // stays above the GL view.
                            wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                            wmLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            wmLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // FLAG_NOT_FOCUSABLE keeps key input, including the back key, going to
                            // the activity rather than to the banner window.
                            wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                            wmLayoutParams.gravity = Gravity.BOTTOM;
                            
                            ((WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE)).addView(adStir, wmLayoutParams);
                        }
                        
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "showBannerOnBottom thread : " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.d(LOG_TAG, "showBannerOnBottom : " + e.getMessage());
        }
    }

    /**
     * Every adNetwork value except 4 goes to the Ad-Stir banner above.
     */
    public static void showBannerOnBottom(int adNetwork){
        switch (adNetwork) {
        case 4:
           
            break;
        default:
            showBannerOnBottom();
            break;
        }
    }

    /** enchantment - hideBanner */
    public static void hideBannerOnBottom(int adNetwork){
        switch (adNetwork) {
        case 4:
            
            break;
        default:
            try{
                PluginWrapper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(adStir != null) {
                                // INVISIBLE hides the banner but keeps its window and space, so
                                // showBannerOnBottom can restore it without building it again.
                                adStir.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            Log.d(LOG_TAG, "showBannerOnBottom thread : " + e.getMessage());
                        }                
                    }
                });
            } catch (Exception e) {
                Log.d(LOG_TAG, "showBannerOnBottom : " + e.getMessage());
            }

            break;
        }
    }

    public static void showIconsOnTop(){
        try{
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        
                        // Set when any existing top-bar icon is found. Once the bar has been built
                        // with keys 1 and 2, later calls only show it again and skip the build
                        // below.
                        boolean iconExists = false;
                        
                        // 既存のアイコンを表示
                        for(int i=1; i<=4; i++) {
                            if(getAstIconHash().containsKey(i)) {
                                // 既存のアイコンを表示
                                getAstIconHash().get(i).setVisibility(View.VISIBLE);
                                iconExists = true;
                            }
                            if(getGameFeatIconHash().containsKey(i)) {
                                // 既存のアイコンを表示
                                getGameFeatIconHash().get(i).setVisibility(View.VISIBLE);
                                iconExists = true;
                            }
                            
                        }
                        
                        // 新しくアイコンを表示
                        if(!iconExists) {
                            
                            // Every size below is in canvas units multiplied by this scale.
                            float scale = getActualScale();
                            
                            LinearLayout layout = new LinearLayout(PluginWrapper.getContext());
                            layout.setOrientation(LinearLayout.VERTICAL);
                            
                            LinearLayout layoutIconRow = new LinearLayout(PluginWrapper.getContext());
                            
                            // Top spacer 4 units tall and left spacer 48 units wide. At scale
                            // 3.375 these are (int)13.5 = 13 and 162 pixels.
                            LinearLayout.LayoutParams layoutParamsIconMarginTop = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(4*scale));
                            LinearLayout.LayoutParams layoutParamsIconMarginLeft = new LinearLayout.LayoutParams((int)(48*scale),ViewGroup.LayoutParams.MATCH_PARENT);
                            
                            LinearLayout.LayoutParams layoutParamsIconGameFeat = new LinearLayout.LayoutParams((int)(GameFeatIconSize.x*scale),(int)(GameFeatIconSize.y*scale));
                            LinearLayout.LayoutParams layoutParamsIconAst = new LinearLayout.LayoutParams((int)(AstIconSize.x*scale),(int)(AstIconSize.y*scale));
                            // A negative left margin pulls each icon 4 units to the left, which is
                            // -13 pixels at scale 3.375.
                            layoutParamsIconGameFeat.leftMargin = (int)(-4*scale);
                            layoutParamsIconAst.leftMargin = (int)(-4*scale);
                            
                            // 1:gamefeat, 2:ast
                            GameFeatIconView icon1 = _createGameFeatIcon(false,GameFeatIconSize,1);
                            IconCell icon2 = _createAstIcon(false,AstIconSize,2);
                            
                            // Row order is spacer, GameFeat icon, AST icon. The params passed to
                            // addView replace the ones the factory methods set on each icon.
                            layoutIconRow.addView(new LinearLayout(PluginWrapper.getContext()), layoutParamsIconMarginLeft);
                            layoutIconRow.addView(icon1, layoutParamsIconGameFeat);
                            layoutIconRow.addView(icon2, layoutParamsIconAst);
                            
                            layout.addView(new LinearLayout(PluginWrapper.getContext()), layoutParamsIconMarginTop);
                            layout.addView(layoutIconRow);
                            
                            // Stored under keys 1 and 2, which the scan above and hideIconsOnTop
                            // both look up.
                            getGameFeatIconHash().put(1, icon1);
                            getAstIconHash().put(2, icon2);
                            
                            WindowManager windowManager = (WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE);
                            // The whole column becomes one top-anchored panel window from
                            // _createFixedIconWMLayoutParams.
                            windowManager.addView(layout, _createFixedIconWMLayoutParams());

                            // Loading starts only after both views have been registered with their
                            // controllers by the factory methods.
                            gamefeatController.startIconAd();
                            astController.startLoading();
                        }
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "showBannerOnBottom thread : " + e.getMessage());
                    }                
                }
            });
        } catch (Exception e) {
            Log.d(LOG_TAG, "showIconsOnTop : " + e.getMessage());
        }
    }

    /**
     * Sets INVISIBLE on any top-bar icons stored under keys 1 to 4. Their windows stay attached,
     * and the first exception logs and ends the loop.
     */
    public static void hideIconsOnTop(){
        try{
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for(int i=1; i<=4; i++) {
                        try{
                            if(getAstIconHash().containsKey(i)) {
                                    // 既存のアイコンを隠す
                                getAstIconHash().get(i).setVisibility(View.INVISIBLE);
                            }
                            if(getGameFeatIconHash().containsKey(i)) {
                                // 既存のアイコンを隠す
                                getGameFeatIconHash().get(i).setVisibility(View.INVISIBLE);
                            }

                        } catch (Exception e) {
                            Log.d(LOG_TAG, "hideSpotIcon thread : " + e.getMessage());
                            break;
                        }                
                    }
                }
            });
        } catch (Exception e) {
            Log.d(LOG_TAG, "hideSpotIcon : " + e.getMessage());
        }
    }

    // AST ICON
    public static void showSpotIcon(float x, float y, int tag, boolean load){
        // The key is SPOT_ICON_TAG_START_FROM + tag, so tag 3 gives 1003. This check runs on the
        // caller's thread, and _createSpotIcon checks again on the main thread, so two quick calls
        // with one tag still add only one view.
        if(!getAstIconHash().containsKey(SPOT_ICON_TAG_START_FROM + tag)) {
            // 新しいアイコンを作って表示
            _createSpotIcon(x,y, tag, load);
        } else {
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // 既存のアイコンを表示
                        getAstIconHash().get(tag + SPOT_ICON_TAG_START_FROM).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "showSpotIcon thread : " + e.getMessage());
                    }                
                }
            });
        }
    }

    // (*ASTやGFUtilsなどの違いに対応)
    public static void showSpotIcon(int type, float x, float y, int tag, boolean load){
        // Type 1 means an AST icon and type 2 a GameFeat icon. Any other type does nothing.
        if(type==1) {
            showSpotIcon(x, y, tag, load);
        } else if(type==2) {
            if(!getGameFeatIconHash().containsKey(SPOT_ICON_TAG_START_FROM + tag)) {
                // 新しいアイコンを作って表示
                _createSpotIcon(type,x,y,tag, load);
            } else {
                PluginWrapper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // 既存のアイコンを表示
                            getGameFeatIconHash().get(tag + SPOT_ICON_TAG_START_FROM).setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            Log.d(LOG_TAG, "showSpotIcon thread : " + e.getMessage());
                        }                
                    }
                });
            }
        }
    }

    /**
     * Both maps are checked with the same key, so an AST spot icon and a GameFeat spot icon that
     * share a tag are hidden together.
     */
    public static void hideSpotIcon(int tag){
        try{
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(getAstIconHash().containsKey(tag + SPOT_ICON_TAG_START_FROM)) {
                            // 既存のアイコンを隠す
                            getAstIconHash().get(tag + SPOT_ICON_TAG_START_FROM).setVisibility(View.INVISIBLE);
                        }
                        if(getGameFeatIconHash().containsKey(tag + SPOT_ICON_TAG_START_FROM)) {
                            // 既存のアイコンを隠す
                            getGameFeatIconHash().get(tag + SPOT_ICON_TAG_START_FROM).setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "hideSpotIcon thread : " + e.getMessage());
                    }                
                }
            });
        } catch (Exception e) {
            Log.d(LOG_TAG, "hideSpotIcon : " + e.getMessage());
        }
    }

    /**
     * Builds an IconCell of size times scale with a transparent background and a white title,
     * drawn only when showTitle is true. It is registered with astController so that loader fills
     * it. The view tag is the raw tag, not the map key.
     */
    public static IconCell _createAstIcon(boolean showTitle, Point size, int tag) {
        
        int colorTransparent = PluginWrapper.getContext().getResources().getColor(android.R.color.transparent);
        float scale = getActualScale();
        
        RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams((int)(size.x*scale), (int)(size.y*scale));

        IconCell icon = new IconCell(PluginWrapper.getContext());
        icon.setLayoutParams(layoutParamsIcon);
        icon.setShouldDrawTitle(showTitle);
        icon.setBackgroundColor(colorTransparent);
        icon.setTitleColor(Color.WHITE);
        icon.addToIconLoader(astController);
        icon.setTag(tag);

        return icon;
    }
    
    /**
     * Builds a GameFeatIconView of size times scale, centred horizontally, with the same -4 unit
     * left margin as the top bar, and registers it with gamefeatController.
     */
    public static GameFeatIconView _createGameFeatIcon(boolean showTitle, Point size, int tag) {
        
        int colorTransparent = PluginWrapper.getContext().getResources().getColor(android.R.color.transparent);
        float scale = getActualScale();
        
        LinearLayout.LayoutParams layoutParamsIconGameFeat = new LinearLayout.LayoutParams((int)(size.x*scale),(int)(size.y*scale));
        layoutParamsIconGameFeat.leftMargin = (int)(-4*scale);
        layoutParamsIconGameFeat.gravity = Gravity.CENTER_HORIZONTAL;

        GameFeatIconView icon = new GameFeatIconView(PluginWrapper.getContext());
        icon.setLayoutParams(layoutParamsIconGameFeat);
        // The title colour is set on the shared controller, not on this view, so the latest call
        // decides it for every GameFeat icon on that controller.
        if(!showTitle) {
            gamefeatController.setIconTextColor(colorTransparent);
        } else{
            gamefeatController.setIconTextColor(PluginWrapper.getContext().getResources().getColor(android.R.color.white));
        }
        icon.setBackgroundColor(colorTransparent);
        icon.addLoader(gamefeatController);
        icon.setTag(tag);

        return icon;
    }
    
    // TODO Itemクラスとして共通化する
    public static WindowManager.LayoutParams _createFixedIconWMLayoutParams() {
        
        // Panel window for the top bar. It wraps its content, sits at the top, is not focusable
        // and is translucent, so transparent icon backgrounds show the game underneath.
        WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
        wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        
        wmLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmLayoutParams.gravity = Gravity.TOP;
        
        wmLayoutParams.format = PixelFormat.TRANSLUCENT;
        
        return wmLayoutParams;
    }
    // TODO Itemクラスとして共通化する
    public static WindowManager.LayoutParams _createSpotWMLayoutParams(Point size , float x, float y) {
        
        // Turns canvas coordinates (x, y) into window offsets. The canvas is centred on the
        // display by the margins below, then scaled and shifted to centre-based offsets.
        WindowManager windowManager = (WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE);
        
        Display display = windowManager.getDefaultDisplay();
        Point dispSize = new Point();
        display.getSize(dispSize);
        
        float scale = getActualScale();
        
        // The base height is the one getActualScale uses. Example: a 1080x1920 portrait screen has
        // scale 3.375 and is568() true, so the base height is 480. marginLeft is (1080-1080)/2 = 0
        // and marginTop is (1920-1620)/2 = 150.
        int marginLeft = ((int)(dispSize.x - BASE_WIDTH * scale))/2;
        int marginTop = ((int)(dispSize.y - (is568() ? BASE_HEIGHT_L  : BASE_HEIGHT) * scale))/2;

        WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
        wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        
        // 画面中心基準の座標に変換し、横方向はアイコン幅の半分だけずらす
        wmLayoutParams.x = (int)(x*scale) + marginLeft - dispSize.x / 2 + (int)(size.x*scale/2);
        // Continuing the example, a 60-unit icon at (100, 200) gives x = 337 + 0 - 540 + 101 =
        // -102 and y = 675 + 150 - 960 = -135.
        wmLayoutParams.y = (int)(y*scale) + marginTop- dispSize.y / 2;
        
        // The window is exactly the scaled icon size, 202 by 202 pixels at scale 3.375.
        wmLayoutParams.width = (int)(size.x*scale);
        wmLayoutParams.height = (int)(size.y*scale);
        wmLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmLayoutParams.format = PixelFormat.TRANSLUCENT;

        return wmLayoutParams;
    }

    /**
     * Runs on the main thread. It adds a new spot window only when the map has no view under tag +
     * SPOT_ICON_TAG_START_FROM, and stores the view before adding it. Spot icons draw their
     * titles.
     */
    public static void _createSpotIcon(final int type, final float x, final float y, final int tag, final boolean load) {
        PluginWrapper.runOnMainThread(new Runnable(){
            @Override
            public void run() {
                try{
                    WindowManager windowManager = (WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE);
                    
                    switch(type) {
                    case 1: {
                        IconCell currentIcon = getAstIconHash().get(tag + SPOT_ICON_TAG_START_FROM);
                        if(currentIcon==null) {
                            IconCell icon = _createAstIcon(true,AstSpotIconSize,tag);
                            getAstIconHash().put(SPOT_ICON_TAG_START_FROM + tag, icon); 
                            windowManager.addView(icon, _createSpotWMLayoutParams(AstSpotIconSize, x, y));
                            // With load false, the icon is added but no load is started here.
                            if(load){
                                astController.startLoading();
                            }
                        }
                        break;
                    }
                    case 2: {
                        GameFeatIconView currentIcon = getGameFeatIconHash().get(tag + SPOT_ICON_TAG_START_FROM);
                        if(currentIcon==null) {
                            GameFeatIconView icon = _createGameFeatIcon(true,GameFeatSpotIconSize,tag);
                            getGameFeatIconHash().put(SPOT_ICON_TAG_START_FROM + tag, icon);
                            windowManager.addView(icon, _createSpotWMLayoutParams(GameFeatSpotIconSize, x, y));
                            if(load) {
                                gamefeatController.startIconAd();
                            }
                        }
                        break;
                    }
                    }
                    
                } catch (Exception e) {
                    Log.d(LOG_TAG, "_createSpotIcon thread : " + e.getMessage());
                }
            }
        });
    }
    
    /**
     * Without a type, the spot icon is an AST icon.
     */
    public static void _createSpotIcon(final float x, final float y, final int tag, final boolean load) {
        _createSpotIcon(1,x,y,tag,load);
    }
    
    /**
     * Requests an ON_DEMAND dialog, which the blocker lets through only when its attempt count
     * modulo 5 is 4. It is also the fallback when a video fails to load.
     */
    public static void showIntersticial() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    aidController.showDialog(DialogType.ON_DEMAND);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "showIntersticial : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Loads a trigger on each call and plays it as soon as it loads. Completion reaches native
     * code through the landing-page listener set in onCreateView, not through this method.
     */
    public static void showVideo() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // 動的コンテンツロード(動画をviewにload)
                    AMoAdSdk.loadTrigger("YOUR_AMOAD_TRIGGER_ID", new APVideoLoadTriggerListener() {

                        // 動画のロードに成功
                        @Override
                        public void onLoadTrigger(APVideoTrigger _trigger) {
                            
                            AppActivity.isAmoAdVideoAvailable = true;
                            trigger = _trigger;
                            
                            String userId = AMoAdSdk.createRegisteredUserId(15);
                            AMoAdSdk.onTriggerClick((Activity)PluginWrapper.getContext(), trigger, userId, "YOUR_AMOAD_REWARD_ID",
                                    new APVideoOnTriggerClickListener() {

                                        @Override
                                        public void onCompletedRewardJudge(APVideoReward videoReward) {
                                            // 完全視聴時にcallback
                                            
                                        }

                                        @Override
                                        public void onFailedToViewdAd(String errMsg) {
                                            // 途中で広告視聴をやめた場合にcallback
                                        }
                            });
                        }

                        // 動画のロードに失敗
                        @Override
                        public void onFailedToLoadTrigger(String errCode, String errMsg) {
                            
                            // When the video cannot load, an interstitial is requested in its
                            // place.
                            AppActivity.isAmoAdVideoAvailable = false;
                            
                            AppActivity.showIntersticial();
                            
                            Log.d(LOG_TAG, "initVideoAd -> prepareAdDelegate -> loadTrigger : " + errCode + ", " + errMsg);
                        }

                    });
                    
                    
                } catch (Exception e) {
                    Log.d(LOG_TAG, "showVideo : " + e.getMessage());
                }
            }
        });

    }
    
    public static boolean isVideoAvailable() {
        return true;
    }

    /**
     * Swaps the sides so orientation does not matter, then reports whether the screen is taller
     * than the 320x480 ratio. For 1080x1920, 1920/480 = 4 > 1080/320 = 3.375, so it is true; for
     * 768x1024, 2.13 < 2.4, so it is false.
     */
    public static boolean is568(){
        WindowManager windowManager = (WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE);
        
        Display display = windowManager.getDefaultDisplay();
        Point dispSize = new Point();
        display.getSize(dispSize);

        if(dispSize.x > dispSize.y) {
        	int temp = dispSize.y;
        	dispSize.y = dispSize.x;
        	dispSize.x = temp;
        }
        
		return dispSize.y / BASE_HEIGHT_L > dispSize.x / BASE_WIDTH;
    }
    
    /**
     * True when the portrait size is at least 640x960 and taller than 2:3. 1080x1920 passes;
     * 768x1024 fails the ratio test.
     */
    public static boolean isHD(){
        WindowManager windowManager = (WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE);
        
        Display display = windowManager.getDefaultDisplay();
        Point dispSize = new Point();
        display.getSize(dispSize);

        if(dispSize.x > dispSize.y) {
        	int temp = dispSize.y;
        	dispSize.y = dispSize.x;
        	dispSize.x = temp;
        }
        
		return dispSize.y >= BASE_HEIGHT_L * 2 && dispSize.x >= BASE_WIDTH * 2 && dispSize.y / BASE_HEIGHT_L > dispSize.x / BASE_WIDTH;
    }
    
    
    /**
     * Picks the canvas height with the same test as is568, then scales to the limiting side so the
     * whole canvas fits on the screen. For 768x1024 the height stays 568, 0.75 > 320/568 = 0.563,
     * so the scale is 1024/568, about 1.803.
     */
    public static float getActualScale(){
    	
        WindowManager windowManager = (WindowManager)PluginWrapper.getContext().getSystemService(Context.WINDOW_SERVICE);
        
        Display display = windowManager.getDefaultDisplay();
        Point dispSize = new Point();
        display.getSize(dispSize);
        
        if(dispSize.x > dispSize.y) {
        	int temp = dispSize.y;
        	dispSize.y = dispSize.x;
        	dispSize.x = temp;
        }
        
        float sourceHeight = BASE_HEIGHT;
        
        // 4s, 5対応
        if(dispSize.y / BASE_HEIGHT_L > dispSize.x / BASE_WIDTH) {
        	sourceHeight = BASE_HEIGHT_L;
        }
        
		float sourceRatio = BASE_WIDTH/sourceHeight;
		float appliedRatio = (float)dispSize.x / dispSize.y;
        
        float scale = 1;
        
        // A screen wider than the canvas ratio is limited by its height; otherwise the width
        // limits it. This is the 1080x1920 case, giving 1080/320 = 3.375.
        if(appliedRatio > sourceRatio) {
        	scale = dispSize.y / sourceHeight;
        } else {
        	scale = dispSize.x / BASE_WIDTH;
        }
        
        return scale;
    }
    
    /**
     * Opens the AMoAdSdkWallActivity screen. A launch failure is only logged.
     */
    public static void showWall(){
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Intent intent = new Intent(PluginWrapper.getContext(), AMoAdSdkWallActivity.class);
                    PluginWrapper.getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "showWall : " + e.getMessage());
                }
            }
        });
    }
    
    /**
     * Any string containing "//" counts as a URL and returns true at once. Otherwise it is treated
     * as a package name, so "com.example.app" is true only if that package has a launcher
     * activity.
     */
    public static boolean isUrlAvailable(String url){
        
        String regex = "//";
        Pattern p = Pattern.compile(regex);
        if(p.matcher(url).find()) {
            return true;
        } else{
            return packageExists(url);
        }
    }

    /**
     * Vibrator.vibrate takes milliseconds, and the int is widened to long. A missing VIBRATE
     * permission throws SecurityException, which is caught and logged.
     */
    public static void vibrate(int duration){
        
        
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Vibrator vibrator = (Vibrator)PluginWrapper.getContext().getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(duration);
                } catch (Exception e) {
                    Log.d(LOG_TAG, "vibrate : " + e.getMessage());
                }
            }
        });
    }
    
    
    /**
     * Launches the package's launch intent only when packageExists finds a launcher activity for
     * it. Otherwise it does nothing.
     */
    private static void intentToOtherApp(String packageName) {
        if ( packageExists( packageName ) ) {
            PackageManager pm = PluginWrapper.getContext().getPackageManager();
            Intent i = pm.getLaunchIntentForPackage( packageName );
            PluginWrapper.getContext().startActivity( i );
        }
     }

     /**
      * Scans every launcher activity on the device for an exact package name match, stopping at
      * the first hit, and returns false when the query returns null.
      */
     private static boolean packageExists(String targetPackage){
         boolean exists = false;
         PackageManager pm = PluginWrapper.getContext().getPackageManager();
         Intent intent = new Intent( Intent.ACTION_MAIN, null );
         intent.addCategory( Intent.CATEGORY_LAUNCHER );
         List< ResolveInfo > packages = pm.queryIntentActivities( intent, 0 );
         if ( packages != null ) {
             for ( ResolveInfo packageInfo : packages ) {
                 if ( packageInfo.activityInfo.packageName.equals( targetPackage ) ) {
                     exists = true;
                     break;
                 }
             }
         }
         return exists;
     }

     /**
      * A new GameHelper is created on every call, replacing the previous one, which is stopped
      * first. onStart is called directly because the activity is already started and would not
      * call it again.
      */
     public static void gameCenterLogin() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Stopping the old helper before replacing it disconnects it, so only one
                    // helper stays connected.
                    if (gameHelper != null) {
                        gameHelper.onStop();
                    }
                    gameHelper = new GameHelper((Activity)PluginWrapper.getContext(), GameHelper.CLIENT_GAMES);
                    
                    GameHelperListener listener = new GameHelperListener(){
                        @Override
                        public void onSignInFailed() {
                        }
                        @Override
                        public void onSignInSucceeded() {
                            // The flag lets gameCenterAchievement show the list directly on later
                            // calls.
                            gameCenterSignedInSucceeded = true;
                            
                            // Replays an achievement request that came in before sign-in, and
                            // clears the flag first so it runs only once.
                            if(gameCenterProceedingAchievement) {
                                gameCenterProceedingAchievement = false;
                                gameCenterAchievement();
                            }
                        }
                    };
                    gameHelper.setup(listener);
                    // Turns on the helper's debug logging.
                    gameHelper.enableDebugLog(true);
                    gameHelper.onStart((Activity)PluginWrapper.getContext());
                } catch (Exception e) {
                    Log.d(LOG_TAG, "gamecenterLogin : " + e.getMessage());
                }                
            }
        });
    }

     /**
      * Shows the achievements screen once signed in. Otherwise it marks the request as pending and
      * logs in, and onSignInSucceeded then calls this method again.
      */
     public static void gameCenterAchievement() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Request code 101's result comes back through onActivityResult, which
                    // forwards it to gameHelper.
                    if(gameCenterSignedInSucceeded) {
                        ((Activity)PluginWrapper.getContext()).startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
                    } else {
                        gameCenterProceedingAchievement = true;
                        gameCenterLogin();
                    }
                    
                } catch (Exception e) {
                    Log.d(LOG_TAG, "gamecenterLogin : " + e.getMessage());
                }                
            }
        });
    }

     /**
      * achievementId is the name of a string resource whose value is the id to unlock. An unknown
      * name gives identifier 0, getString then throws Resources.NotFoundException, and the catch
      * logs it.
      */
     public static void gameCenterAchievementSubmit(final String achievementId) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try{
                    final Activity activity = (Activity)PluginWrapper.getContext();
                    final int id = activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName());
                    Games.Achievements.unlock(gameHelper.getApiClient(), PluginWrapper.getContext().getResources().getString(id));
                } catch (Exception e) {
                    Log.d(LOG_TAG, "gamecenterAchievementSubmit : " + e.getMessage());
                }                
            }
        });
     }

     /**
      * Implemented in native code through JNI. The landing-page listener calls it once for each
      * closed or failed video landing page.
      */
     public native void onAdVideoFinished();
     
     
     /* +++++++++++++++++++++++++++++++++++++++++++++++
      * static 変数
      */
      private static HashMap<Integer, GameFeatIconView> iconGameFeatIconHash = null;

      private static HashMap<Integer, IconCell> iconAstIconHash = null;
      
      /**
       * Created on first use. The map holds top-bar keys 1 and 2 and spot keys from
       * SPOT_ICON_TAG_START_FROM upward, and is read and written from main-thread runnables except
       * for showSpotIcon's first check.
       */
      @SuppressLint("UseSparseArrays")
      private static HashMap<Integer, GameFeatIconView> getGameFeatIconHash(){
          if (iconGameFeatIconHash == null) {
              iconGameFeatIconHash = new HashMap<Integer, GameFeatIconView>();
          }
          return iconGameFeatIconHash;
      }

      /**
       * Same lazy creation and key layout as the GameFeat map, for IconCell views.
       */
      @SuppressLint("UseSparseArrays")
      private static HashMap<Integer, IconCell> getAstIconHash(){
          if (iconAstIconHash == null) {
              iconAstIconHash = new HashMap<Integer, IconCell>();
          }
          return iconAstIconHash;
      }

      @Override
      protected void onStart() {
          super.onStart();
          // Forwards to the helper only after gameCenterLogin has created one, posting the call to
          // the main thread.
          if (gameHelper != null) {
              PluginWrapper.runOnMainThread(new Runnable() {
                  public void run() {
                      gameHelper.onStart((Activity)PluginWrapper.getContext());
                  }
              });
          }
      }

      @Override
      protected void onStop() {
          super.onStop();
          // Forwards the stop after super.onStop, and only when a helper exists.
          if (gameHelper != null) {
              PluginWrapper.runOnMainThread(new Runnable() {
                  public void run() {
                      gameHelper.onStop();
                  }
              });
          }
      }

      @Override
      protected void onActivityResult(final int request, final int response, final Intent data) {
          super.onActivityResult(request, response, data);

          // Passes results, including those of request code 101, to the helper on the main thread.
          if (gameHelper != null) {
              PluginWrapper.runOnMainThread(new Runnable() {
                  public void run() {
                      gameHelper.onActivityResult(request, response, data);
                  }
              });
          }
      }
 }
