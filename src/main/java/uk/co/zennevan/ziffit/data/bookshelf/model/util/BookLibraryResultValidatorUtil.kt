/*
 * Decides whether a library result and a GenAI-extracted book describe the same book. The author
 * and the title must each pass two fuzzy tests. First, they must share at least five letters or
 * digits, counted with repeats. Second, at least one cleaned word must match a word of equal
 * length with no more than two differing positions. An empty GenAI author passes outright, while
 * the title is always tested.
 */
package uk.co.zennevan.ziffit.data.bookshelf.model.util

import uk.co.zennevan.ziffit.data.bookshelf.model.data.GenAiBookDto
import uk.co.zennevan.ziffit.data.bookshelf.model.domain.BookDetail

private const val COMMON_CHARS_LIMIT = 5
private const val TOLERATED_CHAR_DIFF_IN_COMMON_WORD = 2

private fun hasEnoughCommonChars(libraryResultValue: String, genAiBookDtoValue: String): Boolean {
    val cleanedInput = libraryResultValue.lowercase().filter { it.isLetterOrDigit() }
    val cleanedOutput = genAiBookDtoValue.lowercase().filter { it.isLetterOrDigit() }.toMutableList()

    // Each matched character is removed from the copy, so repeats count only as often as both
    // sides hold them: "aab" against "ab" gives 2.
    val commonCharCount = cleanedInput.count { charInput ->
        cleanedOutput.remove(charInput)
    }

    return commonCharCount >= COMMON_CHARS_LIMIT
}

private fun hasEnoughMatchingWord(libraryResultValue: String, genAiBookDtoValue: String): Boolean {
    // Splitting on single spaces turns double spaces into empty words, which the isNotBlank check
    // then skips.
    val inputWords = libraryResultValue.split(' ').map { cleanWord(it) }
    val outputWords = genAiBookDtoValue.split(' ').map { cleanWord(it) }

    if (inputWords.isEmpty()) {
        return false
    }

    return inputWords.any { inputWord ->
        inputWord.isNotBlank() && outputWords.any { outputWord ->
            if (inputWord.length == outputWord.length) {
                // Characters are compared position by position, so "house" and "horse" differ in
                // one place and match.
                val diffCount = inputWord.zip(outputWord).count { it.first != it.second }
                diffCount <= TOLERATED_CHAR_DIFF_IN_COMMON_WORD
            } else {
                false
            }
        }
    }
}

/**
 * Strips characters that are not letters or digits from both ends and keeps inner ones:
 * "(o'neil)," becomes "o'neil", and a word made only of punctuation becomes empty.
 */
private fun cleanWord(word: String): String {
    val lowercaseWord = word.lowercase()
    var start = 0
    var end = lowercaseWord.length - 1
    var foundCharSet = false

    while (end >= start) {
        val checkingCharIndex = if (!foundCharSet) start else end
        val currentChar = lowercaseWord[checkingCharIndex]

        val isValidChar = currentChar.isLetterOrDigit()
        if (!foundCharSet) {
            if (isValidChar) {
                foundCharSet = true
            } else {
                start++
            }
        } else {
            if (isValidChar.not()) {
                end--
            } else {
                break
            }
        }
    }

    return lowercaseWord
        .substring(start, end + 1)
}

internal fun isBookDetailMatch(bookLibraryResult: BookDetail, genAiBook: GenAiBookDto): Boolean {
    val inputAuthor = bookLibraryResult.author
    val inputTitle = bookLibraryResult.title

    // A null title becomes empty and then fails, since it shares no characters; any title with
    // fewer than five letters or digits can never match.
    val outputAuthor = genAiBook.author ?: ""
    val outputTitle = genAiBook.title ?: ""

    // genAI may extract only the title and leave the author empty
    val authorMatches = outputAuthor.isEmpty() || (
            hasEnoughCommonChars(inputAuthor, outputAuthor) &&
                    hasEnoughMatchingWord(inputAuthor, outputAuthor)
            )

    val titleMatches = hasEnoughCommonChars(inputTitle, outputTitle) &&
            hasEnoughMatchingWord(inputTitle, outputTitle)

    return authorMatches && titleMatches
}
