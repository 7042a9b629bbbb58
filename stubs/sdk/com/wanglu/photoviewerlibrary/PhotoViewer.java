// Stand-in for PhotoViewer (wanglu1209 photoviewerlibrary), not the vendor's code: a full-screen dialog that pages through the
// image urls (ViewPager), starting at the current page; the app's ShowImageViewInterface loads each image; a tap closes it.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PhotoViewer {
    private final ArrayList<String> urls;
    private int currentPage;
    private ShowImageViewInterface showImageView;

    private PhotoViewer(ArrayList<String> urls) {
        this.urls = urls != null ? urls : new ArrayList<String>();
    }

    public static PhotoViewer setData(ArrayList<String> data) {
        return new PhotoViewer(data);
    }

    public PhotoViewer setCurrentPage(int page) {
        this.currentPage = page;
        return this;
    }

    /** The thumbnails' container is only used by the library for its zoom-in animation; none here. */
    public PhotoViewer setImgContainer(RecyclerView container) {
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageView) {
        this.showImageView = showImageView;
        return this;
    }

    public void start(AppCompatActivity activity) {
        show(activity);
    }

    public void start(Fragment fragment) {
        show(fragment.requireActivity());
    }

    /** Also what the ImageZoom stand-in shows. */
    public void show(Context context) {
        if (urls.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // This is a plain ImageView, so pages cannot be pinch-zoomed, unlike the library,
                // whose pages zoom.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (showImageView != null) {
                    showImageView.show(image, urls.get(position));
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(urls.size() - 1, currentPage)));
        dialog.setContentView(pager);
        dialog.show();
    }

    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }
}
