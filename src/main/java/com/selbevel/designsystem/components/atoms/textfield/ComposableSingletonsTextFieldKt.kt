package com.selbevel.designsystem.components.atoms.textfield

import F0.a_2
import F0.e_2
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by TextField.
 */
internal object `ComposableSingletons$TextFieldKt` {

  /**
   * Icons are decorative here: a null contentDescription keeps accessibility services from
   * announcing them.
   */
  internal val `lambda$-2112423205`: @Composable () -> Unit = {
    Icon(imageVector = e_2.a(Icons.Default), contentDescription = null)
  }

  /**
   * The image vector comes from a_2 applied to Icons.Default.
   */
  internal val `lambda$-1518934534`: @Composable () -> Unit = {
    Icon(imageVector = a_2.a(Icons.Default), contentDescription = null)
  }

  internal val `lambda$214739165`: @Composable () -> Unit = {
    Icon(imageVector = e_2.a(Icons.Default), contentDescription = null)
  }

  internal val `lambda$808227836`: @Composable () -> Unit = {
    Icon(imageVector = a_2.a(Icons.Default), contentDescription = null)
  }
}
