/*
 * Renders the personal-center header for the signed-in user: name, id, avatar with frame, city,
 * motto, anchor entries and a profile-completion hint, all read from the QuAccountManager
 * singleton. Construction inflates the binding and wires the click handlers. The host then drives
 * refreshes through onResume, which rebinds every section and then refreshes the wallet view. Two
 * parts load asynchronously: check fetches a rank mark to decorate the name, and setAvatar looks
 * up the user's guard to choose an avatar frame. Both pass through QuScheduler.composeThread
 * before touching views. Clicks open avatar popups, copy the id or route to in-app web pages
 * through ARouter, and each logs a PersonalReport event.
 */
package com.minoto.biz.personal.widget.header

import android.content.ClipboardManager
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ObjectUtils
import com.norvarel.framework.core.utils.ScreenUtil
import com.minoto.api.personal.bean.AnchorRankMark
import com.minoto.biz.base.account.QuAccountManager
import com.minoto.biz.base.bean.user.Guard
import com.minoto.biz.base.subscriber.HttpSubscriber
import com.minoto.biz.base.utils.QLoveToast
import com.minoto.biz.base.web.WebUtils
import com.minoto.biz.personal.R
import com.minoto.biz.personal.databinding.QlovePersonalViewPersonalCenterHeaderBinding
import com.minoto.biz.personal.http.PersonService
import com.minoto.biz.personal.photo.UploadImageManager
import com.minoto.biz.personal.report.PersonalReport
import com.minoto.lib.base.lifecycle.QuScheduler
import com.minoto.lib.http.manager.ApiManager
import com.minoto.lib.imageloader.view.FrameImageView

import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.util.Locale

import org.reactivestreams.Publisher

class QLovePersonalHeaderView : ConstraintLayout, IPersonalHeaderView {
    private lateinit var mBinding: QlovePersonalViewPersonalCenterHeaderBinding

    /**
     * Runs after the super constructor call of whichever secondary constructor is used, so
     * getContext is available. Passing this as the parent attaches the inflated children to this
     * layout, and listeners are wired only once the binding exists.
     */
    init {
        mBinding = QlovePersonalViewPersonalCenterHeaderBinding.inflate(LayoutInflater.from(getContext()), this)
        setListener()
    }

    /**
     * These are the usual three view constructors, so the header can be created from code or
     * inflated from XML with or without a default style attribute.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun setListener() {
        // Copies the display id to the clipboard and shows a toast. The analytics event is
        // reported whether or not the copy branch ran.
        mBinding.realCopyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cmb: ClipboardManager? =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (cmb != null) {
                    cmb.setText(QuAccountManager.getInstance().getDisplayId())
                    QLoveToast.showRoomToast("趣ID复制成功")
                }
                PersonalReport.reportEvent("personal_page_copy_id")
            }
        })

        // The avatar, the upload icon and the upload label all open the same flow, so any of the
        // three visible targets starts an upload.
        mBinding.ivAvatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showUploadAvatarDialog()
            }
        })

        mBinding.ivUploadAvatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showUploadAvatarDialog()
            }
        })

        mBinding.tvUploadAvatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showUploadAvatarDialog()
            }
        })

        // Only the task page passes the preload flag. All three web entries hide the native title
        // bar and pass their own title. These entries are visible only to anchors, as decided in
        // bindAnchor.
        mBinding.flTask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                    .build("/qlove_base/page/browser_activity")
                    .withString("web_view_url", WebUtils.getWebUrl("task/index.html"))
                    .withBoolean("has_title_bar", false)
                    .withBoolean("BUNDLE_KEY_HAS_PRELOAD", true)
                    .withString("title", "我的任务")
                    .navigation(context)
                PersonalReport.reportMyTaskClick()
            }
        })

        mBinding.flLevel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ARouter.getInstance()
                    .build("/qlove_base/page/browser_activity")
                    .withString("web_view_url", WebUtils.getWebUrl("grade/index.html"))
                    .withBoolean("has_title_bar", false)
                    .withString("title", "我的等级")
                    .navigation(context)
                PersonalReport.reportMyLevelClick()
            }
        })

        mBinding.flMyTeam.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                ARouter.getInstance()
                    .build("/qlove_base/page/browser_activity")
                    .withString("web_view_url", WebUtils.getWebUrl("system/index.html"))
                    .withBoolean("has_title_bar", false)
                    .withString("title", "我的团队")
                    .navigation(context)
                PersonalReport.reportMyTeamClick()
            }
        })
    }

    /**
     * Chooses the popup from the upload state: with an avatar already uploaded, a menu anchored on
     * the avatar view receives the current avatar from getAvatar, which is the pending one while
     * under review. Otherwise the user goes straight to the image selector.
     */
    private fun showUploadAvatarDialog() {
        PersonalReport.reportEvent("mine", "personal_page_avatar_click")
        if (QuAccountManager.getInstance().hasUploadAvatar()) {
            UploadImageManager.getInstance().showAvatarMenuPopup(context, mBinding.ivAvatar.getAvatarView(), getAvatar(), null)
        } else {
            UploadImageManager.getInstance().showAvatarSelectorPopup(context, null)
        }
    }

    /**
     * Rebuilds the whole header from cached account data on each resume, so edits made on other
     * screens appear when the user returns. The host must call this, because nothing in the view
     * refreshes by itself.
     */
    override fun onResume() {
        refreshHeaderInfo()
        mBinding.viewWallet.refreshData()
    }

    /**
     * Hides the three upload hints first and shows them again only when no avatar has been
     * uploaded, so each call leaves one consistent state. An uploaded avatar shows the review mask
     * while awaiting approval and no mask otherwise. Nothing changes when there is no user info.
     */
    override fun refreshAvatar() {
        if (!ObjectUtils.isEmpty(QuAccountManager.getInstance().getUserInfo())) {
            mBinding.groupUploadAvatarTips.visibility = View.GONE
            mBinding.ivUploadAvatar.visibility = View.GONE
            mBinding.tvUploadAvatar.visibility = View.GONE
            if (!QuAccountManager.getInstance().hasUploadAvatar()) {
                mBinding.ivAvatar.showMask("")
                mBinding.groupUploadAvatarTips.visibility = View.VISIBLE
                mBinding.ivUploadAvatar.visibility = View.VISIBLE
                mBinding.tvUploadAvatar.visibility = View.VISIBLE
            } else {
                if (QuAccountManager.getInstance().isAvatarWaitAuth()) {
                    mBinding.ivAvatar.showMask("审核中")
                } else {
                    mBinding.ivAvatar.hideMask()
                }
            }
            setAvatar(mBinding.ivAvatar)
        }
    }

    private fun refreshHeaderInfo() {
        bindBaseInfo()
        bindExtInfo()
        bindAnchor()
        bindCompleteInfoTips()
    }

    /**
     * One flag controls both the red dot and the tip text, so they always show or hide together.
     */
    private fun bindCompleteInfoTips() {
        val visible = if (QuAccountManager.getInstance().infoIsPerfect()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mBinding.tvCompleteInfoRedot.visibility = visible
        mBinding.tvCompleteInfoTips.visibility = visible
    }

    /**
     * The three show events are logged on every resume while the user is an anchor, not once per
     * session.
     */
    private fun bindAnchor() {
        if (QuAccountManager.getInstance().isAnchor()) {
            mBinding.flTask.visibility = View.VISIBLE
            mBinding.flLevel.visibility = View.VISIBLE
            mBinding.flMyTeam.visibility = View.VISIBLE
            PersonalReport.reportEvent("mine", "quest_match_show")
            PersonalReport.reportEvent("mine", "level_show")
            PersonalReport.reportEvent("mine", "team_show")
        } else {
            mBinding.flTask.visibility = View.GONE
            mBinding.flLevel.visibility = View.GONE
            mBinding.flMyTeam.visibility = View.GONE
        }
    }

    /**
     * When the ext info is null the apply block is skipped, so the city and motto views keep
     * whatever they showed before.
     */
    private fun bindExtInfo() {
        QuAccountManager.getInstance().getUserExtInfo()?.apply {
            if (ObjectUtils.isEmpty(area)) {
                mBinding.tvCity.visibility = View.GONE
            } else {
                mBinding.tvCity.text = area
                mBinding.tvCity.visibility = View.VISIBLE
            }
            if (!ObjectUtils.isEmpty(motto)) {
                mBinding.tvDesc.text = String.format(Locale.getDefault(), "交友心声: %s", motto)
                mBinding.tvDesc.visibility = View.VISIBLE
            } else {
                mBinding.tvDesc.visibility = View.GONE
            }
        }
    }

    /**
     * With user info present this starts the rank-mark request and the avatar load before the
     * synchronous text binding. Without it, the name's trailing drawable is cleared and the
     * gender, city and level views are hidden, but they are never made visible again in the other
     * branch.
     */
    private fun bindBaseInfo() {
        val userInfo = QuAccountManager.getInstance().getUserInfo()
        if (!ObjectUtils.isEmpty(userInfo)) {
            check(mBinding.tvName)
            refreshAvatar()
            mBinding.tvName.text = QuAccountManager.getInstance().getNickName(false)
            mBinding.anchorLevelView.setAnchorLevel(userInfo.getGenderEnum(), userInfo.getRoleEnum(), userInfo.getAnchorLevelEnum())
            mBinding.tvGenderAge.setGenderAndAge(userInfo.getGenderEnum().getCode(), userInfo.age)
            // The %d conversion needs getDisplayId to return an integral type, or String.format
            // throws IllegalFormatConversionException.
            mBinding.tvId.text = String.format(Locale.getDefault(), "趣ID: %d", userInfo.getDisplayId())

            // getNickName(true) yields the nickname under review. An empty result hides the label,
            // so it only shows while a new name awaits approval.
            val authName: String = QuAccountManager.getInstance().getNickName(true)
            mBinding.tvAuthName.visibility =
                if (TextUtils.isEmpty(authName)) View.GONE else View.VISIBLE
            mBinding.tvAuthName.text =
                String.format(Locale.getDefault(), "(审核中：%s)", QuAccountManager.getInstance().getNickName(true))
        } else {
            mBinding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mBinding.tvGenderAge.visibility = View.GONE
            mBinding.tvCity.visibility = View.GONE
            mBinding.anchorLevelView.visibility = View.GONE
        }
    }

    /**
     * Sets the rank-mark icon as the end compound drawable of tv. A missing mark, equity wrap or
     * tag falls back to resource 0, which clears the drawable, and a failed request also clears
     * it.
     */
    private fun check(tv: TextView) {
        ApiManager.getInstance().getService(PersonService::class.java)
            .getAnchorHistoryRankMark(QuAccountManager.getInstance().getLongUserId())
            .compose(QuScheduler.composeThread())
            .subscribe(object : HttpSubscriber<AnchorRankMark?>() {
                override fun onNext(mark: AnchorRankMark?) {
                    var resId = mark?.equityWrap?.getMidAutumnTagRes() ?: 0
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
                }

                override fun onError(t: Throwable) {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            })
    }

    /**
     * Produces a pair of avatar URL and guard frame URL. The guard lookup is keyed by the string
     * user id, but its result map is read by the long user id.
     */
    private fun setAvatar(vAvatar: FrameImageView) {
        Flowable.just(getAvatar())
            .flatMap(object : Function<String, Publisher<out Pair<String, String>>> {
                override fun apply(avatar: String): Publisher<out Pair<String, String>> {
                    val userIds = HashSet<String>()
                    userIds.add(QuAccountManager.getInstance().getUserId())
                    // If the user has no guard entry, the frame is an empty string. A lookup error
                    // is turned into the same empty-frame pair by onErrorReturnItem, so the avatar
                    // still loads without a frame.
                    return QuAccountManager.getInstance().getGuardBatch(userIds).map(object : Function<Map<Long, Guard>, Pair<String, String>> {
                        override fun apply(guards: Map<Long, Guard>): Pair<String, String> {
                            val guard = guards[QuAccountManager.getInstance().getLongUserId()]
                            return Pair(getAvatar(), if (guard == null) "" else guard.avatar)
                        }
                    }).onErrorReturnItem(Pair(getAvatar(), ""))
                }
            })
            .compose(QuScheduler.composeThread())
            .subscribe(object : Consumer<Pair<String, String>> {
                override fun accept(t: Pair<String, String>) {
                    // The 2dp border is converted to pixels. The colour literal is a Long in
                    // Kotlin because it exceeds Int.MAX_VALUE, hence toInt to get the ARGB int.
                    // The image comes from a fresh getAvatar call when the result arrives, not
                    // from t.first.
                    vAvatar.setBorder(ScreenUtil.dip2px(2f), 0xFFFF3300.toInt())
                        .asCircle()
                        .setPlaceHolderAndError(R.drawable.qlove_base_ic_def_avatar)
                        .setFrameImage(t.second)
                        .setImage(getAvatar())
                }
            });
    }

    /**
     * While a new avatar awaits review the pending image is shown instead of the approved one, so
     * the user sees what they uploaded.
     */
    private fun getAvatar() = if (QuAccountManager.getInstance().isAvatarWaitAuth()) {
        QuAccountManager.getInstance().getAuthAvatar()
    } else {
        QuAccountManager.getInstance().getAvatar()
    }
}
