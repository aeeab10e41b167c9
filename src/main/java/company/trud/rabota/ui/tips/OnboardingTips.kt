/*
 * Shows onboarding hints as one sequence of intro views over views of the current screen. `show`
 * takes the given tips or three built-in ones and hands them to `showSequenceTips`, which runs on
 * the main dispatcher and reuses or registers the sequence bound to the activity in `z2.e_2.l`.
 * For each tip it resolves the alias to a view through `ConstantsKt.viewAliases` and a recursive
 * id search, then builds an intro view from the shared `config`. `loadTips` and `loadDefaultTips`
 * fill `fragmentsMap` through a repository, separately from `show`.
 */
package company.trud.rabota.ui.tips

import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.App
import company.trud.rabota.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A singleton, so `fragmentsMap`, `config` and the sequences it registers are shared by every
 * caller in the process.
 */
object OnboardingTips {

    /**
     * `alias` is the key looked up in `ConstantsKt.viewAliases`; `header` and `description` are
     * placed into HTML unescaped, so markup inside them is interpreted.
     */
    data class Tip(
        val alias: String,
        val header: String,
        val description: String
    )

    /**
     * Tips per fragment, filled by [loadTips]
     */
    val fragmentsMap = HashMap<String, ArrayList<Tip>>()

    /**
     * Shared appearance of every intro view in a sequence
     */
    val config = w2.a_2().apply {
        a_5 = 0x70000000
        b = 0L
        c = true
        d = true
        e = 300L
        f = a3.b_2.ALL
        g = a3.c_2.CENTER
        h = 24
        i = false
        j = true
        /**
         * This is read from `App.instance` when the object first initializes, so `App.instance`
         * must be set before anything touches `OnboardingTips`.
         */
        l = ResourcesCompat.getColor(App.instance.resources, R.color.colorPrimary, null)
        m = 18f
        n = 4
        o = Typeface.DEFAULT
        p = -1
        q = false
        w = false
        B = false
        C = true
        D = true
        H = z2.g_2.BOTTOM_RIGHT
        I = "Прекратить обучение"
        /**
         * This is only the starting value: `showSequenceTips` overwrites `E` for every tip it
         * adds, and the last value written stays for later calls.
         */
        E = a3.f_2.RECTANGLE
    }


    /**
     * Загружает подсказки из Remote Config
     */
    fun loadDefaultTips() {
        // The raw string is passed on unparsed; its format is whatever `StringRepository` expects.
        val param = Firebase.remoteConfig["onboarding_tips"].asString()
        loadTips(StringRepository(), param)
    }


    /**
     * The repository writes into `fragmentsMap` in place; whether older entries are kept depends
     * on `repo.load`.
     */
    fun loadTips(repo: IOnboardingTipsRepository, param: String) {
        repo.load(param, fragmentsMap)
    }


    /**
     * Shows [tips] as an intro sequence for [fragment], or the built-in tips when [tips] is null
     */
    fun show(fragment: Fragment, tips: List<Tip>? = null) {
        val defaultTips = listOf(
            Tip(
                "top_bar",
                "Смена даты",
                "Нажмите на дату в заголовке экрана, чтобы посмотреть заказы на другой день"
            ),
            Tip(
                "filter",
                "Фильтр",
                "Нажмите в углу на кнопку фильтра для более точного поиска заказов " +
                    "(пол, оплата, продолжительность смены)"
            ),
            Tip(
                "tabs",
                "Заказы",
                "Вы можете переключаться между статусами заказов нажатием на " +
                    "соответствующий пункт меню или горизонтальным свайпом по экрану"
            )
        )
        // `requireActivity` throws if the fragment is not attached to an activity.
        fragment.requireActivity().showSequenceTips(fragment, tips ?: defaultTips)
    }


    fun Activity.showSequenceTips(fragment: Fragment, list: List<Tip>) {
        val activity = this
        // This starts a new scope on each call; views are touched only inside it, on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {

            // One sequence per activity: reuse the existing one if there is any
            val bound = z2.e_2.l.filter { it.k == activity }
            // When the activity has no sequence yet, a new one is created and added to the shared
            // list so later calls reuse it; otherwise the first match is taken.
            val sequence = if (bound.isEmpty()) {
                z2.e_2(activity, null).also { z2.e_2.l.add(it) }
            } else {
                bound[0]
            }
            if (activity is z2.f_2) {
                sequence.j = activity
            }
            sequence.e = true
            sequence.f = false

            // The shape depends on the list index: with the three default tips, `filter` (i = 1)
            // gets CIRCLE and the others RECTANGLE. A skipped tip still uses up its index.
            list.forEachIndexed { i, item ->
                val vc = activity.window.decorView.rootView.findViewByAlias(item.alias)
                vc?.let {
                    config.E = if (i == 1) a3.f_2.CIRCLE else a3.f_2.RECTANGLE
                    val text = HtmlCompat.fromHtml(
                        "<h1>${item.header}</h1>\n ${item.description}",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    // Namespaces the alias by fragment class, e.g. "<fragment class name>:filter",
                    // so the same alias on different fragments yields different keys.
                    val viewId = "${fragment.javaClass.name}:${item.alias}"

                    // A tip already in the sequence and already shown is not added again
                    val added = sequence.a.firstOrNull {
                        it.viewId == viewId || it.viewId == vc.tag?.toString()
                    }
                    // A tip is skipped only when it is already in the sequence and the boolean
                    // stored under `viewId` is true. That boolean is false when absent, so an
                    // entry that has not been marked gets a new intro view.
                    val shown = added != null &&
                        j4.a_2.d(sequence.k).a.getBoolean(viewId, false)
                    if (!shown) {
                        val host = sequence.k
                        val introView = d3.a_2(host)
                        if (host is x2.e_2) {
                            introView.setMaterialIntroListener(host)
                        }
                        // Copies the shared `config` field by field. Fields not set in the
                        // `config` block, such as `r` or `s`, keep `w2.a_2`'s own defaults.
                        introView.p = config.a_5
                        introView.q = config.b
                        introView.s = config.c
                        introView.t = config.d
                        introView.u = config.e
                        introView.w = config.f
                        introView.x = config.g
                        introView.D = config.h
                        introView.G = config.i
                        introView.K = config.j
                        introView.L = text
                        introView.M = config.l
                        introView.N = config.m
                        introView.O = config.n
                        introView.P = config.o
                        introView.Q = config.p
                        introView.S = config.q
                        introView.T = config.r
                        introView.U = config.s
                        introView.V = config.t
                        introView.W = config.u
                        introView.a0 = config.v
                        introView.c0 = config.w
                        introView.d0 = config.x
                        introView.e0 = config.y
                        // This is the same key that the lookups above compare against, which is
                        // how later calls recognise this tip.
                        introView.f0 = viewId
                        introView.setTargetView(vc)
                        introView.i0 = config.B
                        introView.j0 = config.C
                        introView.k0 = config.D
                        introView.l0 = config.E
                        introView.m0 = config.F
                        introView.h0 = config.G
                        introView.o0 = config.H
                        introView.p0 = config.I
                        introView.q0 = config.J
                        z2.b_2(sequence).invoke(introView)
                        // Appending here lets a later tip with the same `viewId`, in this call or
                        // a later one, find this entry.
                        sequence.a.add(introView)
                    }
                } ?: Log.e(
                    "123",
                    "Псевдоним ${item.alias} не найден"
                )
            }

            // This runs after every tip of the list has been processed, so either call sees the
            // complete `sequence.a`.
            if (sequence.g && sequence.f) {
                sequence.b()
            } else if (!sequence.c) {
                sequence.a()
            }
        }
    }


    /**
     * Returns null when the alias is unknown; a null receiver is passed on and also yields null.
     */
    fun View?.findViewByAlias(alias: String): View? {
        return ConstantsKt.viewAliases[alias]?.let { findViewById(this, it) }
    }


    /**
     * Searches [view] and its children for the view with [id]
     */
    fun findViewById(view: View?, id: Int, depth: Int = 0): View? {
        // The search is depth-first and pre-order: a view matching `id` wins over its children,
        // and among children the first in child order wins. `depth` is only passed down.
        if (view != null && id == view.id) {
            return view
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = findViewById(view.getChildAt(index), id, depth + 1)
                if (child != null) {
                    return child
                }
            }
        }
        return null
    }

}
