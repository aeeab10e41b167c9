/*
 * Shows a four-slide onboarding carousel built on AppIntro and sends the user on to LoginActivity
 * when it is finished or skipped, or straight away when saved preferences say it was already seen.
 * Koin supplies both the preferences and the view model. The "already_greeting" flag that goLogin
 * writes is what lets a later launch bypass the slides.
 */
package company.trud.rabota.ui.greeting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import company.trud.rabota.R
import company.trud.rabota.ui.login.LoginActivity
import company.trud.rabota.ui.login.splash.SplashViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PreferenceUtils

class GreetingActivity : AppIntro() {

    /**
     * Supplied lazily by Koin's viewModel delegate; here it is used only to run parseReferrer.
     */
    val viewModel: SplashViewModel by viewModel()
    val pref: PreferenceUtils by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag defaults to true when the key is absent, so a fresh install always runs the
        // referrer parse; nothing in this file sets it to false.
        if (pref.sharedPreferences.getBoolean("need_check_referrer", true)) viewModel.parseReferrer(this)
        // The greeting is skipped only if it was already shown and the stored version is 197
        val isUpdated = pref.sharedPreferences.getInt("old_version", 0) == 197
        // Both checks must pass, so a user with "already_greeting" set but "old_version" missing
        // (read as 0) still sees the slides again.
        if (pref.getBoolean("already_greeting") && isUpdated) goLogin()

        // The primary color is resolved once with no theme and reused for the bar and every slide
        // title.
        val color = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        setBarColor(color)
        setSkipText("Пропустить")
        setDoneText("Готово")

        addSlide(
            AppIntroFragment.newInstance(
                "Ближе к дому",
                "Чтобы находить работу и подработку там, где Вам удобно - дайте приложению доступ к Вашему местоположению.",
                R.drawable.closer_to_home,
                titleColor = color,
                descriptionColor = Color.BLACK
            )
        )

        addSlide(
            AppIntroFragment.newInstance(
                "Надёжные выплаты", "Выходите на заказы с гарантированной оплатой "
                        + "наличными сразу после смены или на карту!",
                R.drawable.reliable_payments,
                titleColor = color,
                descriptionColor = Color.BLACK
            )
        )

        addSlide(
            AppIntroFragment.newInstance(
                "Удобный поиск", "Подбирайте под себя заказы быстро и удобно через настройку фильтра!",
                R.drawable.easy_search,
                titleColor = color,
                descriptionColor = Color.BLACK
            )
        )

        addSlide(
            AppIntroFragment.newInstance(
                "Свободный график", "Планируйте свою рабочую неделю, записываясь на заказы заранее!",
                R.drawable.free_schedule,
                titleColor = color,
                descriptionColor = Color.BLACK
            )
        )
    }

    /**
     * Writes the flag that the onCreate check reads, and finishes so that Back does not return to
     * the carousel.
     */
    fun goLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        pref.putBoolean("already_greeting", true)
        finish()
    }

    /**
     * Calls super first so AppIntro runs its own handling. Done and Skip both end in goLogin, so
     * they lead to the same place.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        goLogin()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        goLogin()
    }
}
