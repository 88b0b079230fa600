/*
 * Describes one playable video: its source is either a raw resource id or a URL, and it also
 * carries a title, a preview image URL and a position value. It crosses Android component
 * boundaries as a Parcelable. hasSource decides whether an instance can be played at all, and
 * writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.elsavan.mediaplayer.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoInfo implements Parcelable {

    /**
     * -1 means no raw resource; only values above zero count as a resource id, and
     * ExoMediaPlayer.play then uses it in preference to url.
     */
    public int resourceId = -1;

    public String url;

    public int position;

    public String imageUrl;

    public String title;

    /**
     * True for a non-empty url or a positive resource id, and false for null; ExoMediaPlayer.play
     * needs this to be true, because without a resource id it parses url directly.
     */
    public static boolean hasSource(VideoInfo videoInfo) {
        if (videoInfo == null)
            return false;

        return !TextUtils.isEmpty(videoInfo.url) || videoInfo.getResourceId() > 0;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel is read back positionally, so this order must match createFromParcel exactly.
        parcel.writeInt(this.resourceId);
        parcel.writeString(this.url);
        parcel.writeInt(this.position);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.title);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.resourceId = in.readInt();
            videoInfo.url = in.readString();
            videoInfo.position = in.readInt();
            videoInfo.imageUrl = in.readString();
            videoInfo.title = in.readString();
            return videoInfo;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
