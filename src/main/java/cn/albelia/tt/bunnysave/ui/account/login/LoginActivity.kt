/*
 * Runs the login screen: phone number with SMS code, WeChat, and a one-key flow through
 * OneKeyLoginSdk, plus a bind-phone mode. Click handlers check input here, then call
 * LoginViewModel, whose LiveData results return through the observers set in bindData to
 * onLoginResult, onSmsResult, onWxLoginResult and onUiStateChanged. Server status codes in those
 * results change the page's shared state: isImageCaptchaVisible adds an image captcha whose random
 * captchaKey goes with the next SMS request, and isBindingPhone turns the login button into a bind
 * call. A successful login closes the page and may open a target activity named in the launching
 * intent.
 */
package cn.albelia.tt.bunnysave.ui.account.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.utils.StringUtils
import cn.briletia.gumpert.umeng.WxLoginResult
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.ShanYanToken
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.widget.TimeCountTextView

import app.ad.common.GsonUtils
import framework.app.base.basic.general.common.show
import shared.common.base.kit.util.ext.showToast
import framework.app.base.common.general.util.image.load
import app.ui.login.span.PrivacyPolicySpan
import app.ui.login.span.UserAgreementSpan
import app.config.AgreementLinks
import shared.app.main.core.onekey.OneKeyLoginState
import app.account.LoginManager

import vendor.onekey.login.OneKeyLoginSdk
import vendor.onekey.login.config.OneKeyUiConfig

import java.util.UUID

class LoginActivity : BaseAppActivity() {

    /**
     * Also reached from the one-key text view, which initView wires up only when OneKeyLoginState
     * reports availability.
     */
    fun onOneKeyLoginClick(view: View) {
        startOneKeyLogin()
    }

    /**
     * Intent extra keys read by jumpAfterLogin: a boolean flag and a Serializable Class to start
     * after a successful login.
     */
    companion object {
        const val EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN = "EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN"
        const val EXTRA_TARGET_CLASS = "extra_target_class"
    }

    /**
     * Scoped to this activity by viewModels, so every handler below shares one LoginViewModel
     * instance.
     */
    private val viewModel by viewModels<LoginViewModel>()

    /**
     * Set to true only by showImageCaptcha and never cleared in this class, so once shown the
     * captcha stays required for the life of the activity.
     */
    private var isImageCaptchaVisible = false
    /**
     * Set by switchToPhoneBind; while true, onLoginClick sends bindPhone instead of loginByPhone.
     */
    private var isBindingPhone = false
    /**
     * Empty until refreshCaptcha runs; it is only sent while the captcha is visible, and
     * showImageCaptcha always refreshes it first.
     */
    private var captchaKey = ""

    fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The countdown starts before the request is sent; onSmsResult resets it on any error so the
     * user can retry at once.
     */
    fun onSendSmsClick(view: View) {
        val phone = findViewById<EditText>(R.id.sms_phone).text.toString()
        val captcha = findViewById<EditText>(R.id.edit_img_verification_code).text.toString()
        if (checkInputs(phone, captcha)) {
            findViewById<TimeCountTextView>(R.id.btn_sms_captcha).startCount()
            if (isImageCaptchaVisible) {
                viewModel.sendSms(phone, captchaKey = captchaKey, captchaCode = captcha)
            } else {
                viewModel.sendSms(phone)
            }
        }
    }

    fun onCaptchaImageClick(view: View) {
        refreshCaptcha()
    }

    /**
     * Checks run in order: agreement box, phone format, SMS code; the first failure shows its own
     * toast and stops the request.
     */
    fun onLoginClick(view: View) {
        if (!isAgreementChecked()) return
        val phone = findViewById<EditText>(R.id.sms_phone).text.toString()
        val smsCode = findViewById<EditText>(R.id.edit_msg_verification_code).text.toString()
        if (StringUtils.isPhone(phone)) {
            if (StringUtils.isSmsCode(smsCode)) {
                if (isBindingPhone) {
                    viewModel.bindPhone(phone, smsCode)
                } else {
                    viewModel.loginByPhone(phone, smsCode)
                }
            } else {
                showToast("请输入短信验证码")
            }
        } else {
            showToast("手机号码有误，请检查后重试")
        }
    }

    fun onWeixinLoginClick(view: View) {
        if (!isAgreementChecked()) return
        viewModel.loginByWx(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun getPageName(): String = "登录页"

    /**
     * Each observer is bound to this activity's lifecycle, so results only arrive while the
     * activity is active.
     */
    override fun bindData() {
        viewModel.apply {
            loginResult.observe(this@LoginActivity) { onLoginResult(it) }
            smsResult.observe(this@LoginActivity) { onSmsResult(it) }
            wxLoginResult.observe(this@LoginActivity) { onWxLoginResult(it) }
            uiStateLiveData.observe(this@LoginActivity) { onUiStateChanged(it) }
        }
    }

    override fun initView() {
        // When one-key login is unavailable the entry is left as the layout declares it and gets
        // no click listener.
        if (OneKeyLoginState.isAvailable()) {
            findViewById<TextView>(R.id.tv_one_key_login).show()
            findViewById<TextView>(R.id.tv_one_key_login).setOnClickListener {
                onOneKeyLoginClick(it)
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        findViewById<TimeCountTextView>(R.id.btn_sms_captcha).setOnClickListener {
            onSendSmsClick(
                it
            )
        }
        findViewById<ImageView>(R.id.img_pic_verification_code).setOnClickListener {
            onCaptchaImageClick(
                it
            )
        }
        findViewById<TextView>(R.id.sms_login).setOnClickListener { onLoginClick(it) }
        findViewById<ImageView>(R.id.btn_login_weixin).setOnClickListener { onWeixinLoginClick(it) }
        // Builds the tappable links inside the agreement checkbox text.
        setupAgreementText()
    }

    /**
     * An already logged-in user closes this page immediately. Otherwise the one-key flow is
     * requested before super.onCreate, and only when OneKeyLoginState reports it available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (LoginManager.isLoggedIn()) {
            finish()
        } else {
            startOneKeyLogin()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Success closes this page and then starts any target activity; startActivity still works
     * after finish within the same call. Error codes each map to one reaction: a toast, a switch
     * to bind mode, or showing the image captcha; code 1744 shows the server's message when it is
     * not empty.
     */
    fun onLoginResult(result: APIResult<*>?) {
        if (result is APIResult.Success) {
            showToast("登录成功")
            finish()
            jumpAfterLogin()
        } else if (result is APIResult.Error) {
            // Status codes returned by the server
            when (result.exception.status) {
                1915 -> {
                    showToast("短信验证码错误，请检查后重试")
                }
                1918 -> {
                    showToast("手机号已绑定其他微信账号")
                }
                1917 -> {
                    showToast("请绑定手机号")
                    switchToPhoneBind()
                }
                1911 -> {
                    showToast("短信验证码已过期，请重新获取")
                }
                1913 -> {
                    showImageCaptcha()
                }
                1744 -> {
                    showToast(if (result.exception.msg.isNotEmpty()) result.exception.msg else "请求失败")
                }
                else -> {
                    showToast("登录失败")
                }
            }
        }
    }

    /**
     * A null or non-error result is treated as success. Every error path, whatever the code, ends
     * by resetting the countdown button.
     */
    fun onSmsResult(result: APIResult<*>?) {
        if (result is APIResult.Error) {
            // Status codes returned by the server
            when (result.exception.status) {
                1913 -> showImageCaptcha()
                1914 -> {
                    showImageCaptcha()
                    showToast("图形验证码错误，请重新输入")
                }
                1912 -> {
                    showToast("短信验证码发送失败")
                }
                else -> {
                    showToast("短信验证码发送失败，请重试")
                }
            }
            findViewById<TimeCountTextView>(R.id.btn_sms_captcha).reset()
        } else {
            showToast("短信验证码发送成功")
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun startOneKeyLogin() {
        // Does nothing when unavailable. The UI config is installed on the SDK singleton before
        // requestToken, so the SDK's auth screen uses these drawables, offsets and agreement
        // links.
        if (OneKeyLoginState.isAvailable()) {
            val config = OneKeyUiConfig.Builder()
                .setLogoImage(ContextCompat.getDrawable(this, R.drawable.logo_login))
                .setLogoWidth(140)
                .setLogoHeight(50)
                .setLogoHeight(45)
                .setNumberOffsetTop(170)
                .setSloganOffsetTop(230)
                .setLoginButtonOffsetTop(250)
                .setPrivacyChecked(true)
                .setBackground(getDrawable(R.drawable.bkg_login_title_scale))
                .setLoginButtonBackground(getDrawable(R.drawable.btn_app_neutral_dark_background))
                .setAgreementText("用户服务协议", AgreementLinks.userAgreementUrl)
                .setPrivacyText("隐私政策", AgreementLinks.privacyPolicyUrl)
                .setAgreementColors(Color.parseColor("#999999"), Color.parseColor("#ff6410"))
                .setPrivacyOffset(15, 15)
                .setCheckboxVisible(false)
                .setCheckedIcon(getDrawable(R.drawable.ic_agreement_checked))
                .setUncheckedIcon(getDrawable(R.drawable.ic_agreement_uncheck))
                .build()
            OneKeyLoginSdk.getInstance().setUiConfig(config)
            // The first callback goes to onIgnoredResult, which does nothing; the second is
            // handled by onOneKeyResult.
            OneKeyLoginSdk.getInstance()
                .requestToken(false, ::onIgnoredResult, ::onOneKeyResult)
        }
    }


    /**
     * Starts the target only when the flag is true and the extra really is a Class; all extras of
     * the launching intent, including these two keys, are copied to the new intent.
     */
    private fun jumpAfterLogin() {
        val should = intent.getBooleanExtra(EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN, false)
        val clazz = intent.getSerializableExtra(EXTRA_TARGET_CLASS)
        if (should && clazz is Class<*>) {
            val intent = Intent(this, clazz)
            val extras = this.intent.extras
            if (extras != null) {
                intent.putExtras(extras)
            }
            startActivity(intent)
        }
    }

    /**
     * The image captcha is required only once isImageCaptchaVisible is set; before that only the
     * phone format is checked.
     */
    private fun checkInputs(phone: String, captcha: String): Boolean {
        if (!StringUtils.isPhone(phone)) {
            showToast("手机号码有误，请检查后重试")
            return false
        }
        if (isImageCaptchaVisible) {
            if (StringUtils.isEmptyOf(captcha)) {
                showToast("请输入图形验证码")
                return false
            }
        }
        return true

    }

    private fun isAgreementChecked(): Boolean {
        val agreementCheck = findViewById<CheckBox>(R.id.tv_agreement)
        if (!agreementCheck.isChecked) {
            showToast("您需要阅读《用户服务协议》和《隐私政策》后勾选同意")
            return false
        }
        return true
    }

    /**
     * A UUID string is 36 characters; removing its 4 hyphens leaves a 32-character key. It is
     * appended to the captcha image URL and later sent as captchaKey with sendSms, so the image
     * and the code typed from it share one key. Each tap makes a new key and image.
     */
    private fun refreshCaptcha() {
        captchaKey = UUID.randomUUID().toString()
        captchaKey = captchaKey.replace("-", "")
        findViewById<ImageView>(R.id.img_pic_verification_code).load(
            AgreementLinks.imageCaptchaUrl + captchaKey,
            R.drawable.img_captcha_loading_failed,
            R.drawable.img_captcha_loading_failed
        )
    }

    /**
     * The string resource must contain both bracketed titles; indexOf would return -1 otherwise,
     * and setSpan would get an invalid range.
     */
    private fun setupAgreementText() {
        val text = getText(R.string.user_agreement_remind).toString()
        val spannableStr = SpannableString(text)

        val color = resources.getColor(R.color.colorAccent)

        // End index worked out: 《隐私政策》 has 6 characters, lastIndex is 5, plus 1 gives index + 6,
        // so the span covers the title with both brackets.
        val indexPrivacy = text.indexOf("《隐私政策》")
        spannableStr.setSpan(
            PrivacyPolicySpan(this, color),
            indexPrivacy,
            indexPrivacy + "《隐私政策》".lastIndex + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val indexService = text.indexOf("《用户服务协议》")
        spannableStr.setSpan(
            UserAgreementSpan(this, color),
            indexService,
            indexService + "《用户服务协议》".lastIndex + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the clickable spans to receive taps inside the checkbox
        // text.
        findViewById<CheckBox>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<CheckBox>(R.id.tv_agreement).text = spannableStr
    }

    private fun showImageCaptcha() {
        showToast("请输入图形验证码")
        findViewById<LinearLayout>(R.id.container_img_cerification_code).visibility = View.VISIBLE
        findViewById<View>(R.id.img_captcha_divider).visibility = View.VISIBLE
        isImageCaptchaVisible = true
        refreshCaptcha()
    }

    /**
     * Unchecking the agreement makes the user accept it again before the bind request; WeChat and
     * logo views are hidden and the button text changes to bind.
     */
    private fun switchToPhoneBind() {
        isBindingPhone = true
        findViewById<CheckBox>(R.id.tv_agreement).isChecked = false
        findViewById<LinearLayout>(R.id.wx_container).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_login_logo).visibility = View.GONE
        findViewById<TextView>(R.id.sms_login).text = "绑定"
        findViewById<LinearLayout>(R.id.phone_bind_title).visibility = View.VISIBLE
    }

    /**
     * Resets the view model's login state after each WeChat result so a later attempt starts
     * fresh.
     */
    private fun onWxLoginResult(result: WxLoginResult) {
        showToast(result.message)
        viewModel.resetLoginState()
    }

    /**
     * Any state other than IS_LOADING, including null, closes the loading dialog.
     */
    fun onUiStateChanged(state: BaseViewModel.UiState?) {
        if (state == BaseViewModel.UiState.IS_LOADING) {
            showDialog()
        } else {
            dismissDialog()
        }
    }

    private fun onOneKeyResult(code: Int, msg: String) {
        // The SDK auth screen is closed first, whatever the code. On success msg is parsed as JSON
        // into ShanYanToken and passed to the view model; any other code only shows a toast
        // suggesting SMS login.
        OneKeyLoginSdk.getInstance().finishAuthActivity();
        // 1000 means the one-key login succeeded
        if (code == 1000) {
            val token = GsonUtils.INSTANCE.fromJson(msg, ShanYanToken::class.java)
            viewModel.loginByOneKey(token)
        } else {
            showToast("一键登录失败，您可以使用短信验证码登录")
        }
    }

    private fun onIgnoredResult(code: Int, msg: String) {

    }

}
