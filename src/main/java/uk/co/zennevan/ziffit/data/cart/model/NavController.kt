/*
 * Navigation helpers: one rebuilds the graph from its resource with a different start destination,
 * and one turns a resource id into a readable name.
 */
package uk.co.zennevan.ziffit.extension

import android.content.res.Resources
import androidx.navigation.NavController

fun NavController.changeStartDestination(startDestinationId:Int, graphId :Int){
  val graph = this.navInflater.inflate(graphId)
  graph.setStartDestination(startDestinationId)
  this.graph = graph
}

fun NavController.getDisplayName(resourceId: Int): String {
  return try {
    context.resources.getResourceName(resourceId)
  } catch (e: Resources.NotFoundException) {
    "$resourceId"
  }
}
