/*
 * Re-exports each capitalised palette colour under a lowercase name; every val holds exactly the
 * same value as its capitalised twin, so changing a colour in the palette changes it here too, and
 * this file adds no colours of its own.
 */
package com.selbevel.designsystem.foundation

/**
 * The palette under the names of the design-system colour resources. These live in their own file
 * because their JVM getters would clash with those of the capitalised palette in AppColors.kt.
 */
val black = Black
val blurple = Blurple
val greenDark = GreenDark
val greenExtraLight = GreenExtraLight
val greenLight = GreenLight
val greenMid = GreenMid
val greenWob = GreenWob
val grey1 = Grey1
val grey2 = Grey2
val grey3 = Grey3
val greyDark = GreyDark
val greyLight = GreyLight
val inPostGrey = InPostGrey
val inPostGrey50 = InPostGrey50
val inPostYellow = InPostYellow
val lilac = Lilac
val pink = Pink
val red = Red
val rust = Rust
val white = White
val white50 = White50
val whiteNatural = WhiteNatural
val yellow = Yellow
