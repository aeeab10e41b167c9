package company.trud.rabota.repository.models

/**
 * The regions and cities the service works in, with each city's default location.
 */
val regionsObject: List<NewRegion> = listOf(
    NewRegion(
        1, "moscow_region", "Москва и Московская область", listOf(
            NewCity(1, "moscow", "Москва", DefaultLocation(55.755814f, 37.617635f, "Москва, Красная площадь")),
            NewCity(2, "podolsk", "Подольск", DefaultLocation(55.431136f, 37.544531f, "Подольск, Советская площадь"))
        )
    ),
    NewRegion(
        2, "leningrad_region", "Санкт-Петербург и Ленинградская область", listOf(
            NewCity(3, "saint_petersburg", "Санкт-Петербург", DefaultLocation(59.939095f, 30.315868f, "Санкт-Петербург, Дворцовая площадь"))
        )
    )
)

/**
 * Finds a city of the old server by its code, the name the old worker info carries.
 */
fun findCity(name: String): City? = regionsObject.flatMap { it.cities }
    .find { it.name == name }
    ?.let { City(name, it.ru_name, it.location) }

/**
 * Finds a city of the new server by its id.
 */
fun newFindCity(id: Long): NewCity? = regionsObject.flatMap { it.cities }.find { it.id == id }
