package uk.co.zennevan.ziffit.data.cart.model

import android.content.res.Resources
import g3.J_2

/**
 * Replaces the graph's start destination and sets the graph again so the change takes effect.
 */
fun J_2.changeStartDestination(startDestinationId:Int, graphId :Int){
  val graph = this.y().b(graphId)
  graph.S(startDestinationId)
  this.X(graph)
}

/**
 * Falls back to the raw id as text when the resource is not found.
 */
fun J_2.getDisplayName(resourceId: Int): String {
  return try {
    r().resources.getResourceName(resourceId)
  } catch (e: Resources.NotFoundException) {
    "$resourceId"
  }
}
