/*
 * Turns an incoming intent's data URI into a filesystem path, hands that path to MaJiaActivity,
 * and closes itself on every route. onCreate calls getPath. For content URIs, getPath asks the
 * content resolver for the media DATA column. For file URIs, it reads the path straight from the
 * URI. An empty result finishes without starting anything.
 */
package com.evnevan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.evnevan.util.SchemeUtil;

import java.net.URISyntaxException;

/** 空白启动页面，处理第三方传来的数据
*/
public class EmptyStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A null intent URI makes getPath throw, which the catch below absorbs, so the
            // activity still finishes.
            String path = getPath(this, getIntent().getData());
            if (TextUtils.isEmpty(path)) {
                finish();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(SchemeUtil.SCHEME_PATH,path);
            // The URI extra is set to null explicitly, so the receiver gets only the resolved
            // path.
            bundle.putString(SchemeUtil.SCHEME_URI,null);
            Intent intent = new Intent();
            intent.setClass(this,MaJiaActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after both a successful launch and any caught exception, so this screen never stays
        // open.
        finish();
    }



    /**
     * 根据Uri获取绝对路径
     * @param context
     * @param uri 需要转换的Uri
     * @return 绝对路径
     * @throws URISyntaxException
     */
    public static String getPath(final Context context, final Uri uri) throws URISyntaxException {

        // 如果是Content格式
        if ("content".equalsIgnoreCase(uri.getScheme())) {

            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // If the query returns null, this throws and the catch returns null. A cursor with
                // no rows falls through to the final return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }finally {
                // Closing in finally covers the success return, the caught error and the
                // empty-cursor case alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else
        // 如果是File格式
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


}
