package company.trud.rabota.repository.models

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
