/*
 * Lets the signed-in user edit avatar, nickname, sex and birthday, then submits the changes
 * through a presenter. onCreate reads the caller type, creates the presenter and fills both the
 * screen and an UpdateProfileRequestBean from the stored user entity. Clicks and presenter
 * callbacks then update that bean and refresh the save button's look. On save, a request with no
 * new photo goes straight to modifySubmit. With a new photo, the code fetches OSS keys, uploads
 * the photo, puts the returned URL into the bean and then submits. Whether the caller passed
 * TYPE_MINE decides whether back and swipe-back work, whether a back icon shows, and whether
 * MainActivity is started after a successful save.
 */
package com.drabero.main.ui.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.libs.PictureSelector;
import com.luck.picture.libs.entity.LocalMedia;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.picturelib.MyPictureSelector;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.CommconNetUtil;
import com.drabero.component.util.DateUtil;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.model.bean.UpdateProfileRequestBean;
import com.drabero.main.mvp.manager.ModifyUserInfoMvpManager;
import com.drabero.main.mvp.presenter.IModifyUserInfoPresenter;
import com.drabero.main.presenter.ModifyUserInfoPresenter;
import com.drabero.main.ui.app.MainActivity;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Route(path = "/main/ModifyUserInfoActivity")
@MVP_V(key = "ModifyUserInfo", packaged = "com.drabero.main.mvp", presenters = ModifyUserInfoPresenter.class)

public class ModifyUserInfoActivity extends BaseActivity implements TextWatcher {


  @BindView(R.layout.sobot_post_msg_cusfield_list_item)
  LinearLayout mLayoutOfAccountId;
  @BindView(R.layout.room_dialog_lowdevice)
  ImageView ivAvatar;
  @BindView(R2.id.tv_account_id_layout)
  TextView tvAccountIdLayout;
  @BindView(R.layout.cameraview_layout_focus_marker)
  TextView tvAccountId;
  @BindView(R.layout.item_works_banner)
  EditText babyNickname;
  @BindView(R2.id.rb_boy)
  RadioButton rbBoy;
  @BindView(R.layout.works_like_fragment)
  LinearLayout llRadioBoy;
  @BindView(R2.id.rb_girl)
  RadioButton rbGirl;
  @BindView(R.layout.works_listofworks_details_item_failure)
  LinearLayout llRadioGirl;
  @BindView(com.welravel.shy.R.layout.item_live_user_list)
  TextView babyBirth;
  @BindView(R.layout.layout_workslist_tabbar_item)
  TextView btnSave;


  /**
   * Profile being edited. It is seeded from the user entity and changed by each selection, so at
   * save time it holds the values to submit.
   */
  private UpdateProfileRequestBean mRequestBean;
  /**
   * Date behind the birthday field. It stays null until a stored birthday is read or a date is
   * picked.
   */
  private Date mDate;
  private LoginBean.UserBean userBean;
  private IModifyUserInfoPresenter mPresenter;
  /**
   * Compressed path of a newly picked avatar. Null means the current head URL is kept and saving
   * skips the upload.
   */
  private String mfilePath;
  public static final String INTENT_EXTER_TYPE = "Type";
  public static final String TYPE_MINE = "Mine";
  private String mFromType;
  /**
   * Permission subscription, disposed in onDestroy.
   */
  private Disposable mPermissDisposable;

  public static Intent buildIntent(Context context) {
    return buildIntent(context, null);
  }

  /**
   * fromType may be null; only TYPE_MINE marks the screen as opened from the Mine page.
   */
  public static Intent buildIntent(Context context, String fromType) {
    Intent intent = new Intent(context, ModifyUserInfoActivity.class);
    intent.putExtra(INTENT_EXTER_TYPE, fromType);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, so overrides that depend on it, such as setToolbar, see the
    // right value if the base class calls them there.
    mFromType = getIntent().getStringExtra(INTENT_EXTER_TYPE);
    super.onCreate(savedInstanceState);
    mPresenter = ModifyUserInfoMvpManager.createModifyUserInfoPresenterDelegate(this);
    initView();
  }

  @SuppressLint("NewApi")
  private void initView() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    }
    mRequestBean = new UpdateProfileRequestBean();
    // Without a user entity the method returns early. No text listener is added and the request
    // bean stays empty.
    userBean = UserManager.getInstance().getUserEntity();
    if (userBean == null) {
      return;
    }
    babyNickname.addTextChangedListener(this);
    // The bean is filled before onDataRead on purpose. Setting the nickname there fires
    // afterTextChanged, which calls setBtnClickable, and that method reads the bean's sex.
    initRequestBody();
    onDataRead();
  }

  @Override
  public int initLayoutResID() {
    return R.layout.main_activity_modify_userinfo;
  }

  @Override
  protected void setToolbar() {
    // The back icon is passed only when the screen was opened from the Mine page; otherwise 0 is
    // passed.
    settingToolbar(R.id.toolbar, R.id.toolbar_title, isFromMinePage() ? R.mipmap.main_icon_back : 0, 0, 0);
  }

  @Override
  public boolean isSupportSwipeBack() {
    return isFromMinePage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // When the screen was opened from elsewhere, the back key is consumed and does nothing, so
        // the user has to save to leave.
        if (isFromMinePage()) {
          return super.onKeyDown(keyCode, event);
        } else {
          return true;
        }
    }
    return super.onKeyDown(keyCode, event);
  }

  private boolean isFromMinePage() {
    if (TextUtils.isEmpty(mFromType)) return false;
    return TYPE_MINE.equals(mFromType);
  }

  private void onDataRead() {
    Glide.with(mContext).load(userBean.getHead())
        .error(R.mipmap.main_icon_head)
        .apply(RequestOptions.circleCropTransform()).into(ivAvatar);
    tvAccountId.setText(userBean.getMobile());
    babyNickname.setText(userBean.getUsername());
    // Moves the cursor to the end of the prefilled nickname.
    babyNickname.setSelection(babyNickname.getText().toString().length());

    // Sex is stored as the localized label text, so it is compared with the big_boy and big_girl
    // strings. Any other value, such as DEFAULT, leaves both buttons unchecked.
    if (getString(R.string.big_boy).equals(userBean.getSex())) {
      rbBoy.setChecked(true);
    } else if (getString(R.string.big_girl).equals(userBean.getSex())) {
      rbGirl.setChecked(true);
    }
    // Birthday is a string of epoch seconds, and empty or "0" means unset. For example,
    // "946684800" becomes 946684800000 ms.
    if (!TextUtils.isEmpty(userBean.getBirthday()) && !"0".equals(userBean.getBirthday())) {
      // birthday is stored in seconds
      long longData = Long.parseLong(userBean.getBirthday()) * 1000;
      mDate = new Date(longData);
      babyBirth.setText(DateUtil.getFormatDateTime(mDate, "yyyy年MM月dd日"));
    }
    setBtnClickable();
  }

  private void initRequestBody() {
    mRequestBean.setHead(userBean.getHead());
    mRequestBean.setSex(userBean.getSex());
    mRequestBean.setId(userBean.getId());
    mRequestBean.setUsername(userBean.getUsername());
    mRequestBean.setBirthday(userBean.getBirthday());
  }

  @OnClick({R2.id.rb_boy, R2.id.ll_radio_boy, R2.id.rb_girl, R2.id.ll_radio_girl, R2.id.iv_avatar, R2.id.tv_modify_avatar, R2.id.baby_birth, R2.id.btn_save})
  public void onViewClicked(View view) {
    AppUtils.hideKeyboard(this);
    final ModifyUserInfoActivity activity = this;
    int id = view.getId();
    if (id == R.id.rb_boy ||
        id == R.id.ll_radio_boy) {
      mRequestBean.setSex(getString(R.string.big_boy));
      rbBoy.setChecked(true);
      rbGirl.setChecked(false);
      setBtnClickable();
    } else if (id == R.id.rb_girl ||
        id == R.id.ll_radio_girl) {
      mRequestBean.setSex(getString(R.string.big_girl));
      rbBoy.setChecked(false);
      rbGirl.setChecked(true);
      setBtnClickable();
    } else if (id == R.id.iv_avatar ||
        id == R.id.tv_modify_avatar) {
      // The three permissions are requested together. granted is true only if all of them are
      // granted, so denying any one shows the no-permission toast instead of the picker.
      mPermissDisposable = new RxPermissions(activity)
          .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .subscribe(granted -> {
            if (granted.granted) {
              selectorHeadDialog();
            } else {
              MyToast.getInstance().showShortToast(activity, getString(R.string.no_album_permission));
            }
          });

    } else if (id == R.id.baby_birth) {
      // With no birthday yet, the picker opens on DateUtil.getSixYearAgo.
      if (mDate == null) {
        mDate = DateUtil.getSixYearAgo();
      }
      mPresenter.selectCalendar(activity, mDate);
    } else if (id == R.id.btn_save) {
      if (mRequestBean == null) return;
      // The trimmed nickname is copied into the bean only here, at save time; typing in the field
      // only refreshes the button state.
      mRequestBean.setUsername(babyNickname.getText().toString().trim());
      // The checks run in this order and stop at the first failure, each showing a toast: avatar,
      // sex, name, birthday.
      if (TextUtils.isEmpty(mRequestBean.getHead()) && TextUtils.isEmpty(mfilePath)) {
        MyToast.getInstance().showShortToast(activity, "请上传您的头像");
        return;
      }
      if ("DEFAULT".equals(mRequestBean.getSex())) {
        MyToast.getInstance().showShortToast(activity, "请选择您的性别");
        return;
      }
      if (TextUtils.isEmpty(mRequestBean.getUsername())) {
        MyToast.getInstance().showShortToast(activity, "请填写您的名称");
        return;
      }
      if (TextUtils.isEmpty(mRequestBean.getBirthday()) || "0".equals(mRequestBean.getBirthday())) {
        MyToast.getInstance().showShortToast(activity, "请输入您的出生年月日");
        return;
      }
      LoadingUtils.getInstance().showLoading(activity, "提交数据中...");
      if (mfilePath == null) {
        // Here getHead is non-empty, because the avatar check above rejects an empty head when no
        // file was picked. The request is sent only if some field differs from the stored user;
        // otherwise the screen just finishes.
        if (!mRequestBean.getHead().equals(userBean.getHead()) || !mRequestBean.getSex().equals(userBean.getSex()) ||
            !mRequestBean.getUsername().equals(userBean.getUsername()) || !Objects.equals(mRequestBean.getBirthday(), userBean.getBirthday())) {
          mPresenter.modifySubmit(mRequestBean);
        } else {
          finish();
          return;
        }
      } else {
        // A picked photo always takes the upload path: getOssKey, then getOssKeySuccess uploads,
        // then uploadAvatarToOssSuccess submits.
        mPresenter.getOssKey(UserManager.getInstance().getUserEntity().getId());
      }
    }
  }

  /**
   * 选择头像相册以及拍照
   */
  private void selectorHeadDialog() {
    final ModifyUserInfoActivity activity = this;
    LayoutInflater inflater = LayoutInflater.from(activity);
    // Inflated without a parent, because the view is handed to DialogUtil to show as a bottom
    // dialog.
    @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.main_dialog_picture, null, false);
    // Camera and album each start the picker and then dismiss the dialog, so the dialog is not
    // left behind the picker.
    v.findViewById(R.id.open_camera).setOnClickListener(v1 -> {
      //相机
      new MyPictureSelector().openCamera(activity);
      DialogUtil.getInstance().dismissDialog(activity);
    });
    v.findViewById(R.id.open_album).setOnClickListener(v1 -> {
      //相册
      new MyPictureSelector().openAlbum(activity);
      DialogUtil.getInstance().dismissDialog(activity);
    });
    v.findViewById(R.id.cancel).setOnClickListener(v1 -> {
      //取消
      DialogUtil.getInstance().dismissDialog(activity);
    });
    DialogUtil.getInstance().displayDialog(activity, v, Gravity.BOTTOM);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Album and camera results are handled the same way. Cancelled results and other request codes
    // are ignored.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case MyPictureSelector.REQUEST_ALBUM:
          //照片选择
          pictureResult(data);
          break;
        case MyPictureSelector.REQUEST_CAMERA:
          //相机选择
          pictureResult(data);
          break;
      }
    }
  }

  /**
   * 图片返回
   */
  private void pictureResult(Intent data) {
    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
    // Only a single selection is accepted. Zero or several items leave the avatar unchanged.
    if (selectList.size() != 1) return;
    LocalMedia media = selectList.get(0);
    if (media != null) {
      String path = media.getCompressPath();
      // Only the compressed path is used. If it is empty, the avatar stays as it was, but the
      // button state is still refreshed.
      if (!TextUtils.isEmpty(path) && mContext != null) {
        Glide.with(mContext).load(Uri.fromFile(new File(path))).thumbnail(0.2f)
            .error(R.mipmap.main_icon_head)
            .apply(RequestOptions.circleCropTransform()).into(ivAvatar);
        // Setting this path makes the next save take the upload route.
        mfilePath = path;
      }
      setBtnClickable();
    }
  }

  @MVP_Itr
  public void selectoredCalendar(Date date) {
    this.mDate = date;
    babyBirth.setText(DateUtil.getFormatDateTime(date, "yyyy年MM月dd日"));
    // Stores whole epoch seconds, the same format onDataRead parses. For example, 1500000000999 ms
    // becomes "1500000000".
    mRequestBean.setBirthday(String.valueOf(date.getTime() / 1000));
    setBtnClickable();
  }

  @MVP_Itr
  public void modifySubmitSuccess() {
    RxBus.getDefault().post(RxEvent.PERFECTUSERINFOEVENT, true);
    LoadingUtils.getInstance().dissmiss();
    final ModifyUserInfoActivity activity = this;
    try {
      // The follow-up steps run in the toast's callback. If showing the toast throws, the catch
      // block runs the same steps directly, so the refresh events are still posted and the screen
      // still closes.
      MyToast.getInstance().makeTextCenter(activity, 0, "修改成功", 1500, () -> {
        RxBus.getDefault().posts(true, "refreshMyCourseData", "loginSuccess");
        if (!isFromMinePage()) {
          // When the screen was not opened from Mine, MainActivity is started before this screen
          // finishes.
          activity.startActivity(MainActivity.buildIntent(activity, 0));
        }
        activity.finish();
      });
    } catch (Exception e) {
      RxBus.getDefault().posts(true, "refreshMyCourseData", "loginSuccess");
      if (!isFromMinePage()) {
        startActivity(MainActivity.buildIntent(activity, 0));
      }
      finish();
    }
  }

  @MVP_Itr
  public void modifySubmitFaild(String errMsg) {
    LoadingUtils.getInstance().dissmiss();
    if (!TextUtils.isEmpty(errMsg))
      MyToast.getInstance().showShortToast(this, errMsg);
  }

  @MVP_Itr
  public void getOssKeySuccess(OssKeys mKeys) {
    // Uploads the file chosen earlier, which is still held in mfilePath.
    mPresenter.uploadAvatarToOss(mKeys, mfilePath);
  }

  @MVP_Itr
  public void getOssKeyFaild(String errMsg) {
    LoadingUtils.getInstance().dissmiss();
    if (!TextUtils.isEmpty(errMsg))
      MyToast.getInstance().showShortToast(this, errMsg);
  }

  @MVP_Itr
  public void uploadAvatarToOssSuccess(String imgUrl) {
    // Replaces the old head with the uploaded URL before submitting, so the request carries the
    // new avatar.
    mRequestBean.setHead(imgUrl);
    mPresenter.modifySubmit(mRequestBean);
  }

  /**
   * Marked to run on the main thread, since it dismisses the loading dialog and shows a toast.
   */
  @ExecuteOn(thread = ThreadMode.MAIN)
  @MVP_Itr
  public void uploadAvatarToOssFaild(int code, String err) {
    LoadingUtils.getInstance().dissmiss();
    // Reports the failure with its code and message before telling the user.
    CommconNetUtil.uploadCourseDownloadFailJson(UserManager.getInstance().getLoginBean().getMobile(), "", "用户上传头像异常errorCode = " + code + " , errMsg=" + err);
    MyToast.getInstance().showShortToast(this, TextUtils.isEmpty(err) ? "头像上传失败" : err);
  }

  private void setBtnClickable() {
    // The button looks active only when four conditions hold. Sex must be set and not DEFAULT, the
    // birthday text must be shown, the trimmed nickname must be non-empty, and an avatar must
    // exist as a URL or a picked file. Only the background changes; onViewClicked still validates
    // every field on save.
    if (mRequestBean != null && !TextUtils.isEmpty(mRequestBean.getSex()) && !"DEFAULT".equals(mRequestBean.getSex()) &&
        !TextUtils.isEmpty(babyBirth.getText().toString()) && !TextUtils.isEmpty(babyNickname.getText().toString().trim())) {
      if (TextUtils.isEmpty(mRequestBean.getHead()) && TextUtils.isEmpty(mfilePath)) {
        btnSave.setBackground(ContextCompat.getDrawable(this, R.drawable.main_shape_grey_small_radius));
      } else {
        btnSave.setBackground(ContextCompat.getDrawable(this, R.drawable.public_selector_gradual_red));
      }
    } else {
      btnSave.setBackground(ContextCompat.getDrawable(this, R.drawable.main_shape_grey_small_radius));
    }
  }


  @Override
  protected void onDestroy() {
    // Closes any open calendar and the loading dialog so neither outlives the activity.
    if (mPresenter != null) {
      mPresenter.dimissByCaledar();
    }
    LoadingUtils.getInstance().dissmiss();
    super.onDestroy();
    // Disposing the permission subscription stops a late result from opening the picker dialog on
    // a destroyed activity.
    if (mPermissDisposable != null) {
      mPermissDisposable.dispose();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Refreshes the button look on every edit of the nickname.
    setBtnClickable();
  }
}
