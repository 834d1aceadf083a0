/*
 * Builds the header shown above the coin shop list: it inflates the header layout, binds the
 * header's child views to fields, and wraps another adapter so the header sits above that
 * adapter's rows. Callers push data in through setHeaderData, setSignInInfo and setAdvertises,
 * which drive the coin count animation, the sign button and tip texts, the step view and the ad
 * banner. The values setSignInInfo stores (today's reward, the streak length and the signed flag)
 * are what a later setHeaderData(..., false) uses to apply a sign-in locally. Header clicks enter
 * onViewClick, pass a single-click aspect, and reach handleViewClick, which dispatches by view id.
 * onResume and onPause start and stop the animation controller's sensor listening.
 */
package com.drabero.main.ui.shop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.baserecycleview.wrapper.HeaderAndFooterWrapper;
import com.drabero.commonlib.widget.BounceAnimationText;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.RatioLayout;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.aop.SingleClickAspect;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.R;
import com.drabero.main.impl.ILifeCycle;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.AdvertisesBean;
import com.drabero.main.model.bean.GetBearBiBean;
import com.drabero.main.ui.shop.ShopAnimationControl;
import com.drabero.main.util.RouterUtil;
import com.drabero.main.widget.BannerDialog;
import com.drabero.main.widget.CollideAnimationView;
import com.drabero.main.widget.StepSignView;
import com.drabero.modulehybird.webview.Router;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GetBearCoinHeaderAdapter extends HeaderAndFooterWrapper implements ILifeCycle {
	/**
	 * Caches the SingleClick annotation of onViewClick, which is looked up by reflection on the
	 * first click and reused on every later click.
	 */
	private static Annotation singleClickAnnotation;
	/**
	 * Static description of the execution of onViewClick(View), built once in the static block;
	 * each click creates its own JoinPoint from it.
	 */
	private static final JoinPoint.StaticPart ON_VIEW_CLICK_JOIN_POINT;

	static {
		// 点击方法的切面连接点
		Factory factory = new Factory("GetBearCoinHeaderAdapter.java", GetBearCoinHeaderAdapter.class);
		ON_VIEW_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onViewClick", "com.drabero.main.ui.shop.adapter.GetBearCoinHeaderAdapter",
						"android.view.View", "view", "", "void"), 260);
	}

	/**
	 * Activity used to inflate the header, resolve strings, open pages and dialogs, and finish
	 * when the back view is clicked.
	 */
	private final Activity mContext;
	/**
	 * Handle from ButterKnife.bind; destoryHeaderView uses it to release the bound views.
	 */
	private final Unbinder mBind;
	@BindView(R.layout.main_activity_consultingfeedback)
	CollideAnimationView caBottleView;
	private final ShopAnimationControl mShopAnimationControl;//签到动画控制

	private AccountBean mAccountBean;
	@BindView(R.id.stepview)
	StepSignView stepview;
	@BindView(R.id.tv_bear_bi_num)
	BounceAnimationText tvBearBiNum;//小熊币数量
	@BindView(R.id.tv_sign_tips)
	TextView tvSignTips;//签到提示语
	@BindView(R.id.tv_sign_daynum)
	TextView tvSignDaynum;//连续签到天数
	@BindView(R.id.tv_sign)
	TextView tvSign;//签到按钮
	@BindView(R.id.rl_head)
	RelativeLayout rlHead;//整个头部
	@BindView(R.id.rl_bottle)
	RelativeLayout rlBottle;
	@BindView(com.welravel.shy.R.layout.room_course_online_layout)
	ImageView ivAd;
	@BindView(R.layout.exo_track_selection_dialog)
	RatioLayout mRatioLayout;
	@BindView(R.id.tv_go_bearbi_detaill)
	TextView tvGoBearbiDetaill;
	@BindView(R.layout.works_public_titleitem)
	LinearLayout llSignTips;//认真努力签到tips

	/**
	 * 签到图片icon位置坐标点
	 */
	private int signImageIndex[] = new int[]{0, 2, 4, 6, 8, 10, 12};
	private boolean isSigned;//是否签到了
	private int todayIndex;//今天是连续签到中的第几天
	private boolean mIsMsg;
	private String mUrlImage;
	private int mBalance;
	private String image;
	private String url;
	/**
	 * Reward for the next day, taken from the status after today's, or from the first status when
	 * today is the last one.
	 */
	private int mTmorrowSignBearBiNum;//明天签到可获得小熊币个数
	/**
	 * Count currently on screen; setBearBi animates from it, so the first call rolls up from 0.
	 */
	private int mLastBi;//上一次小熊币数量
	private String mUrl;

	/**
	 * Binding happens before addHeaderView and before any setter, because every setter writes to
	 * the bound view fields.
	 */
	public GetBearCoinHeaderAdapter(Activity context, RecyclerView.Adapter adapter) {
		super(adapter);
		mContext = context;
		View headView = View.inflate(mContext, R.layout.main_view_shop_header, null);
		mBind = ButterKnife.bind(this, headView);
		mShopAnimationControl = new ShopAnimationControl(mContext);
		addHeaderView(headView);
	}

	/**
	 * Today's reward, set by setSignInInfo and added to the balance when setHeaderData records a
	 * fresh sign-in.
	 */
	private int mToadySignBearBiNum;
	private int continuousSignInNumber;//连续签的天数

	/**
	 * With isRefresh true, the server balance is taken as is. With false, a sign-in has just
	 * succeeded: today's reward is added to the cached balance, the streak grows by one, and the
	 * new balance is saved and broadcast. For example, a balance of 120 with a reward of 5 becomes
	 * 125, and a streak of 3 becomes 4.
	 */
	public void setHeaderData(AccountBean accountBean, boolean isRefresh) {
		this.mAccountBean = accountBean;
		if (isRefresh) {
			mBalance = accountBean.getBalance();
		} else {
			LoggerUtil.e("mToadySignBearBiNum==" + mToadySignBearBiNum + "==aa==" + accountBean.getAmount());
			llSignTips.setVisibility(View.VISIBLE);
			// If setSignInInfo has not run, mToadySignBearBiNum is 0 and the balance does not
			// change.
			mBalance += mToadySignBearBiNum;
			continuousSignInNumber++;
			tvSignDaynum.setText(mContext.getString(R.string.sign_daynum, continuousSignInNumber));
			isSigned = true;
			signedButtonState();
			MMKVUtil.getInstance().putInt("bearbi", mBalance);
			// Other subscribers to BEARBICHANGEEVENT receive the new balance so they can update
			// without a refetch.
			BearEvent bearEvent = new BearEvent();
			bearEvent.setPickedType(false);
			bearEvent.setBalance(mBalance);
			RxBus.getDefault().post(RxEvent.BEARBICHANGEEVENT, bearEvent);
		}
		setBearBi(mBalance);
	}

	/**
	 * When the user has not signed, the tip keeps today's reward text set by setSignInInfo; once
	 * signed, it switches to tomorrow's reward.
	 */
	private void signedButtonState() {
		if (isSigned) {
			tvSign.setText("今日已签到");
			tvSignTips.setText(mContext.getString(R.string.tomorrow_sign_bearbinum, mTmorrowSignBearBiNum));
		} else {
			tvSign.setText(mContext.getString(R.string.sign));
		}
	}

	/**
	 * 小熊币数量滚动增长动画
	 */
	public void setBearBi(int num) {
		// An unchanged value triggers neither the animation nor the stored write. For example,
		// going from 100 to 105 rolls the text from "100" to "105".
		if (mLastBi != num) {
			// After unbinding, tvBearBiNum is null; then nothing updates and mLastBi does not
			// advance.
			if (tvBearBiNum != null && mShopAnimationControl != null) {
				tvBearBiNum.setNumberString(String.valueOf(mLastBi), String.valueOf(num));
				mLastBi = num;
				mShopAnimationControl.setBearBiNum(num);
				MMKVUtil.getInstance().putInt("bearbi", mLastBi);
			}
		}
	}

	/**
	 * Resets isSigned, then scans the day statuses. The entry marked as today supplies the signed
	 * flag, today's reward and tomorrow's reward. If no entry is marked as today, isSigned stays
	 * false and the earlier reward values remain.
	 */
	public void setSignInInfo(GetBearBiBean.SignInInfoBean signInInfoBean) {
		isSigned = false;
		continuousSignInNumber=signInInfoBean.getContinuousSignInNumber();
		llSignTips.setVisibility(View.VISIBLE);
		tvSignDaynum.setText(mContext.getString(R.string.sign_daynum, signInInfoBean.getContinuousSignInNumber()));
		if (signInInfoBean.getSignStatuses() != null && signInInfoBean.getSignStatuses().size() > 0) {
			List<GetBearBiBean.SignInInfoBean.SignStatusesBean> signStatuses = signInInfoBean.getSignStatuses();
			for (int i = 0; i < signStatuses.size(); i++) {
				GetBearBiBean.SignInInfoBean.SignStatusesBean statusesBean = signStatuses.get(i);
				// After this block, todayIndex points at tomorrow's entry. For example, with seven
				// statuses, today at i=2 leaves todayIndex 3 and uses the amount at index 3; today
				// at i=6 keeps todayIndex 6 and wraps to the amount at index 0.
				if (statusesBean.isIsToday()) {
					todayIndex = i;
					LoggerUtil.e("todayIndex===" + todayIndex);
					mToadySignBearBiNum = statusesBean.getAmount();
					if (statusesBean.isIsSigned()) {
						isSigned = true;
					}
					tvSignTips.setText(mContext.getString(R.string.sign_bearbinum, mToadySignBearBiNum));
					if (todayIndex < signStatuses.size() - 1) {
						todayIndex++;
						mTmorrowSignBearBiNum = signStatuses.get(todayIndex).getAmount();
					}else{
						mTmorrowSignBearBiNum = signStatuses.get(0).getAmount();
						LoggerUtil.e("todayIndex+1===" + todayIndex + "==mTmorrowSignBearBiNum==" + mTmorrowSignBearBiNum);
					}
				}
				// The button is updated once, after the last status, so it reflects today's entry
				// wherever that entry appears in the list.
				if (i == signStatuses.size() - 1) {
					signedButtonState();
				}
				stepview.setViewByPosition(signImageIndex[i], statusesBean);
			}
		}
	}

	/**
	 * Among the ads whose image type matches the device ("PAD" on tablets, "PHONE" otherwise), the
	 * last match wins. Because image and url are fields that are never reset, a later call with no
	 * match keeps showing the previous ad.
	 */
	public void setAdvertises(List<AdvertisesBean> advertises) {
		if (advertises != null && advertises.size() > 0) {
			for (AdvertisesBean actionBean : advertises) {
				if (AppUtils.isPad(mContext)) {
					if ("PAD".equals(actionBean.getImageType())) {
						image = actionBean.getImage();
						this.url = actionBean.getUrl();
					}
				} else {
					if ("PHONE".equals(actionBean.getImageType())) {
						image = actionBean.getImage();
						this.url = actionBean.getUrl();
					}
				}
			}
			// A final local copy lets the click lambda capture the URL as it is at this moment.
			final String url = this.url;
			if (TextUtils.isEmpty(image)) {
				mRatioLayout.setVisibility(View.GONE);
			} else {
				mRatioLayout.setVisibility(View.VISIBLE);
				// Corners are rounded by 10dp. The same placeholder image shows while the ad loads
				// and when loading fails.
				RoundedCorners roundedCorners = new RoundedCorners(Dimensions.dip2px(10f));
				Glide.with(mContext).load(image).placeholder(R.mipmap.public_icon_active_cover).error(R.mipmap.public_icon_active_cover)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.apply(RequestOptions.bitmapTransform(roundedCorners)).into(ivAd);
				ivAd.setOnClickListener(v -> Router.getInstance().handleWebUrl(mContext, "领小熊币页", url));
			}
		} else {
			mRatioLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the actual click logic. It is reached only through ViewClickClosure once the
	 * single-click aspect proceeds, and it is static because the closure passes the adapter in as
	 * an argument.
	 */
	static void handleViewClick(GetBearCoinHeaderAdapter adapter, View v, JoinPoint joinPoint) {
		int id = v.getId();
		if (id == R.id.tv_go_bearbi_detaill) {
			SensorsDataEvent.myBearCoinPage();
			// Opening the detail page needs a login; a logged-in user with no account data yet
			// gets no action.
			if (UserManager.getInstance().isLogin()) {
				if (adapter.mAccountBean != null) {
					RouterUtil.skipBearBiDetaillActivity(adapter.mContext);
				}
			} else {
				RouterUtil.skipLoginActivity(adapter.mContext);
			}
		} else if (id == R.id.tv_rule) {
			Router.getInstance().handleWebUrl(adapter.mContext, URLConstants.BEARCOIN_RULE_PATH);
		} else if (id == R.id.iv_sign_tips) {
			Router.getInstance().handleWebUrl(adapter.mContext, URLConstants.RULE_PATH);
		} else if (id == R.id.tv_sign) {
			// If already signed, a banner dialog opens with the image and URL from setImage and
			// setH5Url. Otherwise the listener is asked to sign; with no listener set, the click
			// does nothing.
			if (adapter.isSigned) {
				BannerDialog bannerDialog = new BannerDialog(adapter.mContext, adapter.mUrlImage, adapter.isSigned, adapter.mUrl);
				bannerDialog.showDialog();
			} else {
				if (null != adapter.mListener) {
					adapter.mListener.onSign(adapter.isSigned);
				}
			}
		} else if (id == R.id.iv_back) {
			adapter.mContext.finish();
		}
	}

	/**
	 * Packs the adapter, the view and a new join point into a closure and hands it to
	 * SingleClickAspect.aroundJoinPoint along with the 1000 ms SingleClick annotation. The aspect
	 * decides whether handleViewClick runs.
	 */
	@OnClick({R.id.tv_go_bearbi_detaill, R.id.tv_rule, R.id.tv_sign, R.id.iv_back, R.id.iv_sign_tips})
	@SingleClick(1000L)
	public void onViewClick(View v) {
		try {
			// 通过防重复点击切面执行点击逻辑
			JoinPoint joinPoint = Factory.makeJP(ON_VIEW_CLICK_JOIN_POINT, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = {this, v, joinPoint};
			ProceedingJoinPoint proceedingJoinPoint = new ViewClickClosure(args).linkClosureAndJoinPoint(69648);
			Annotation annotation = singleClickAnnotation;
			if (annotation == null) {
				annotation = GetBearCoinHeaderAdapter.class.getDeclaredMethod("onViewClick", View.class)
						.getAnnotation(SingleClick.class);
				singleClickAnnotation = annotation;
			}
			aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
		} catch (Throwable throwable) {
			// sneakyThrow rethrows the original throwable itself; the throw keyword here exists
			// only to satisfy Java's flow rules.
			throw sneakyThrow(throwable);
		}
	}

	private OnHeaderListener mListener;

	/**
	 * Redraws the step view, then starts the bottle rotation and the random animation when the
	 * animation controller exists.
	 */
	public void updateStepSignView() {
		if (null != stepview) {
			stepview.updateViewByPosition();
		}
		if (mShopAnimationControl != null) {
			mShopAnimationControl.startRotationAnimator(rlBottle);
			mShopAnimationControl.randomAnimator();
		}
	}

	/**
	 * 未初始化时初始化签到动画控制
	 */
	public void signAdapterSetting() {
		if (mShopAnimationControl != null && !mShopAnimationControl.isInited()) {
			mShopAnimationControl.init(caBottleView);
		}
	}

	/**
	 * After unbinding, the bound fields are null. setBearBi and the step view part of
	 * updateStepSignView check for null, but the other setters do not.
	 */
	public void destoryHeaderView() {
		if (mBind != null) {
			mBind.unbind();
		}
	}

	/**
	 * Stores the image that the banner dialog shows for a signed user, then asks the list to
	 * rebind.
	 */
	public void setImage(String urlImage) {
		this.mUrlImage = urlImage;
		notifyDataSetChanged();
	}

	public void setH5Url(String url) {
		mUrl = url;
	}

	public void setMsg(boolean isMsg) {
		this.mIsMsg = isMsg;
		notifyDataSetChanged();
	}

	/**
	 * Sensor registration is paired with onPause, so the controller listens only while the screen
	 * is resumed.
	 */
	@Override
	public void onResume() {
		mShopAnimationControl.registerSensorManager();
	}

	@Override
	public void onPause() {
		mShopAnimationControl.unRegisterSensorManager();
	}

	public void setOnHeaderListener(OnHeaderListener headerListener) {
		this.mListener = headerListener;
	}

	/**
	 * The cast to T is erased at runtime, so a checked throwable passes out without being
	 * declared; the method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * handleViewClick calls onSign only when the user has not signed, so the argument is always
	 * false.
	 */
	public interface OnHeaderListener {
		void onSign(boolean isSignIn);
	}
}
