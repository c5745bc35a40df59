package uk.co.zennevan.ziffit.util.view
