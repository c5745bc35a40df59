package uk.co.zennevan.ziffit.scan.bookshelf.util.formatter

// Shows at most two ISBNs, followed by the total count when there are more
internal fun formatIsbn(isbnList: List<String>): String = if (isbnList.size <= 2) {
    // Two or fewer are all listed. For example, five ISBNs show the first two followed by "(5)".
    isbnList.joinToString(separator = ", ")
} else {
    "${isbnList.take(2).joinToString(separator = ", ")} (${isbnList.size})"
}
