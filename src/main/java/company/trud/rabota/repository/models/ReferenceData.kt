package company.trud.rabota.repository.models

/**
 * Citizenships offered on the about-me tab: server code to the name shown, in spinner order
 * (Russia first).
 */
val citizenshipMap: Map<String, String> = linkedMapOf(
    "russia" to "Россия",
    "belarus" to "Беларусь",
    "kazakhstan" to "Казахстан",
    "kyrgyzstan" to "Киргизия",
    "armenia" to "Армения"
)

/** Regions and their cities offered on the about-me tab. */
val regionsObject: List<NewRegion> = listOf(
    NewRegion(
        1, "moscow", "Москва и Московская область", listOf(
            NewCity(1, "moscow", "Москва", DefaultLocation(55.7558f, 37.6173f, "Москва"))
        )
    ),
    NewRegion(
        2, "saint_petersburg", "Санкт-Петербург и Ленинградская область", listOf(
            NewCity(2, "saint_petersburg", "Санкт-Петербург", DefaultLocation(59.9386f, 30.3141f, "Санкт-Петербург"))
        )
    )
)
