/*
 * Adapts a list of image URLs into ImageViews. Each view's bitmap comes from the application
 * core's loader, and a placeholder shows until a bitmap is available. urls must be set before the
 * count is read because getCount uses the list directly, and setUrls does not notify observers.
 * Positions index the URL list, and each item id is its position.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.image.ImageViewHandler;

import java.util.List;

public class FilmDetailsAdapter extends BaseAdapter {

    private Context context = null;
    List urls = null;
    /**
     * This is the id for the next newly created ImageView, so views made by this adapter get
     * distinct ids 1, 2, 3 in creation order.
     */
    int nextId = 1;

    public FilmDetailsAdapter(final Context context) {
        this.context = context;
    }

    public void setUrls(List urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    /**
     * 要取得的地址
     *
     * @param position 位置
     * @return 地址
     */
    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < urls.size()) {
            return (String) urls.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * 显示指定位置的图片，图片尚未加载时显示默认缩略图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < urls.size() && position >= 0) {
            Bitmap bitmap = null;
            ImageView ima = null;

            Log.w("FilmDetailsAdapter::getView()", "begin  position = " + position);
            if (convertView == null) {
                Log.w("FilmDetailsAdapter::getView()", "convertView == null , position = " + position);
                ima = new ImageView(context);

                ima.setId(nextId++);
            } else {
                // A recycled view is reused as it is, and its image is replaced below.
                ima = (ImageView) convertView;
            }

            // A fresh handler wraps the view on every call and is passed to the loader along with
            // the URL; a null return means no bitmap is ready yet.
            ImageViewHandler imgHandler = new ImageViewHandler(ima);

            bitmap = BaseApplication.getInstance().getCore().load((String) urls.get(position), imgHandler);

            if (bitmap == null) {
                // The first position gets the large placeholder, and every other position gets the
                // small one.
                if (position == 0) {
                    ima.setImageResource(R.drawable.icon_largethumb);
                } else {
                    ima.setImageResource(R.drawable.icon_smallthumb);
                }
            } else {
                ima.setImageBitmap(bitmap);
            }

            if (bitmap != null) {
                Log.w("FilmDetailsAdapter::", "url = " + (String) urls.get(position));
                Log.w("FilmDetailsAdapter::", "bitmap w,h " + bitmap.getWidth() + "," + bitmap.getHeight());
            }
            Log.w("FilmDetailsAdapter::getView()", "end  position = " + position);
            return ima;
        } else {
            Log.e("FilmDetailsAdapter::getView(position,convertView,parent)", " position is out of List");
            return null;
        }
    }
}
