/*
 * Carries one notice message between Android components by implementing Parcelable, with Lombok
 * generating getters, setters and toString. writeToParcel writes ten fields in a fixed order, and
 * the protected Parcel constructor reads them back in that same order. CREATOR hands that
 * constructor to the framework.
 */
package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@Getter
public class NoticeMessage implements Parcelable {

    private Integer businessType;
    private Long messageID;
    private String messageTitle;
    private String messageContent;
    private String publishDate;
    private String itemValue;
    private String itemCode;
    private String action;
    private String publisherName;
    private String attachments;

    public NoticeMessage() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // businessType and messageID go through writeValue, so a null Integer or Long survives the
        // round trip; the other fields use writeString.
        dest.writeValue(this.businessType);
        dest.writeValue(this.messageID);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageContent);
        dest.writeString(this.publishDate);
        dest.writeString(this.itemValue);
        dest.writeString(this.itemCode);
        dest.writeString(this.action);
        dest.writeString(this.publisherName);
        dest.writeString(this.attachments);
    }

    /**
     * Reads must match writeToParcel field for field. Adding, removing or reordering a field on
     * only one side shifts every later read onto the wrong data.
     */
    protected NoticeMessage(Parcel in) {
        this.businessType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messageID = (Long) in.readValue(Long.class.getClassLoader());
        this.messageTitle = in.readString();
        this.messageContent = in.readString();
        this.publishDate = in.readString();
        this.itemValue = in.readString();
        this.itemCode = in.readString();
        this.action = in.readString();
        this.publisherName = in.readString();
        this.attachments = in.readString();
    }

    public static final Parcelable.Creator<NoticeMessage> CREATOR = new Parcelable.Creator<NoticeMessage>() {
        @Override
        public NoticeMessage createFromParcel(Parcel source) {
            return new NoticeMessage(source);
        }

        @Override
        public NoticeMessage[] newArray(int size) {
            return new NoticeMessage[size];
        }
    };
}
