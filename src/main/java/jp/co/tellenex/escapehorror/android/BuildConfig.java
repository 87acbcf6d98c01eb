package jp.co.tellenex.escapehorror.android;

/**
 * ビルド設定定義クラス
 */
final public class BuildConfig {
    final public static boolean DEBUG = false;
}
