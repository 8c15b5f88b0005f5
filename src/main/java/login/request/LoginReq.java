/*
 * Login request body serialized by Gson, with the five fields mapped to the snake_case JSON keys
 * named in their annotations. The constructor rejects any null argument. equals, hashCode and
 * toString give value semantics across all five fields, in declaration order.
 */
package login.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * LOGIN REQUEST DTO.
 */
public final class LoginReq {

    @SerializedName("device_id")
    public final String deviceId;

    @SerializedName("device_token")
    public final String deviceToken;

    @SerializedName("device_type")
    public final String deviceType;

    @SerializedName("email")
    public final String email;

    @SerializedName("password")
    public final String password;

    /**
     * Each check throws before any assignment, so no field is set when any argument is null.
     */
    public LoginReq(String deviceId, String deviceToken, String deviceType, String email, String password) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.email = email;
        this.password = password;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once; otherwise only another LoginReq whose five fields
        // all match by Intrinsics.areEqual, which also treats two nulls as equal, counts as equal.
        if (this != o) {
            if (o instanceof LoginReq) {
                LoginReq loginReq = (LoginReq) o;
                if (!Intrinsics.areEqual(this.deviceId, loginReq.deviceId) || !Intrinsics.areEqual(this.deviceToken, loginReq.deviceToken) || !Intrinsics.areEqual(this.deviceType, loginReq.deviceType) || !Intrinsics.areEqual(this.email, loginReq.email) || !Intrinsics.areEqual(this.password, loginReq.password)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.deviceId;
        // This is the usual 31-multiplier fold: with field hashes a to e, the result is
        // (((a*31+b)*31+c)*31+d)*31+e, with int overflow wrapping, and a null field adds 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String token = this.deviceToken;
        int tokenHash = token != null ? token.hashCode() : 0;
        String type = this.deviceType;
        int typeHash = type != null ? type.hashCode() : 0;
        String mail = this.email;
        int emailHash = mail != null ? mail.hashCode() : 0;
        String pass = this.password;
        int passwordHash = pass != null ? pass.hashCode() : 0;
        return ((((((result + tokenHash) * 31) + typeHash) * 31) + emailHash) * 31) + passwordHash;
    }

    @Override
    public String toString() {
        // The text is built in declaration order, so the string follows the same field order as
        // equals and hashCode.
        StringBuilder sb = new StringBuilder();
        sb.append("LoginReq(deviceId=");
        sb.append(this.deviceId);
        sb.append(", deviceToken=");
        sb.append(this.deviceToken);
        sb.append(", deviceType=");
        sb.append(this.deviceType);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(")");
        return sb.toString();
    }
}
