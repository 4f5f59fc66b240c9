// Stand-in for RongCloud push's PushNotificationMessage (the push service is not rebuilt): the
// text of one pushed notification, carried in the push broadcast.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            PushNotificationMessage message = new PushNotificationMessage();
            message.setPushContent(source.readString());
            return message;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };

    private String pushContent;

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only pushContent is parcelled, whereas the SDK's message also carries its title, target
        // and push data.
        dest.writeString(pushContent);
    }
}
