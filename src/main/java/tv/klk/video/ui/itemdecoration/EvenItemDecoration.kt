package tv.klk.video.ui.itemdecoration

/**
 * Equal gaps between the cells of a grid, as PlazaAllUploaderDecoration(space, column) gives.
 */
typealias EvenItemDecoration = PlazaAllUploaderDecoration
