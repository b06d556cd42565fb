/*
 * Holds an auth token and a numeric user id parsed by Gson from a login response, and passes them
 * through a Parcel. The token is written before the id and read back in that order.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for login
 */

@SuppressWarnings("ALL")
public class LoginModel implements Parcelable{

  @SerializedName("token")
  private String token;
  // Mapped as an integer from the JSON attribute "myEvteVikUserId"
  @SerializedName("myEvteVikUserId")
  private int userId;

  public LoginModel(Parcel in) {
    token = in.readString();
    userId = in.readInt();
  }

  public static final Creator<LoginModel> CREATOR = new Creator<LoginModel>() {
    @Override
    public LoginModel createFromParcel(Parcel in) {
      return new LoginModel(in);
    }

    @Override
    public LoginModel[] newArray(int size) {
      return new LoginModel[size];
    }
  };

  public String getToken() {
    return token;
  }

  /**
   * Only the token can be replaced after parsing, and the user id keeps the value it was read
   * with.
   */
  public void setToken(String token) {
    this.token = token;
  }

  public int getUserId() {
    return userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(token);
    dest.writeInt(userId);
  }
}
