package app.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(val spacing: Int, spanCount: Int) : RecyclerView.ItemDecoration() {
    //RecyclerView.ItemDecoration è un oggetto che si può aggiungere ad una RecyclerView e che permette di decorare, ovvero customizzare una qualsiasi view nella RecyclerView

    var wasFirstInRow = false //serve per capire se l'elemento a sinistra era il primo della riga

    /**
     * A middle column's offsets follow from its position alone, so an item may be measured on its
     * own or in any order.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Four columns with three gaps between them are hard-coded here and in every modulo check
        // below.
        val itemWidth = ((parent.width - spacing.toFloat() * 3) / 4).toInt() //lunghezza dell'elemento viene calcolata come (larghezza della parent - 3 volte lo spacing) / 4, in float e poi troncata a int
        // Each of the 4 cells takes parent.width/4, so an item's left and right offsets must add
        // up to edgeOffset to keep all widths equal. Example: width 1000 and spacing 20 give
        // itemWidth 235 and edgeOffset 15.
        val edgeOffset =  parent.width/4 - itemWidth  //questa variabile permette di gestire i casi particolari, ovvero il primo e l'ultimo elemento della riga
        val pos = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition //questa è la posizione dell'elemento nella lista

        // Only the top row gets no gap above it. Bottom is always 0, so vertical spacing comes
        // only from top offsets.
        if (pos < 4) outRect.top = 0 //se la posizione è minore di quattro si pone l'offsetTop a zero
        else outRect.top = spacing //altrimenti si pone l'offsetTop uguale allo spazio
        if (pos % 4 == 0) { //se è il primo elemento della riga
            outRect.left = 0 //nessun margine a sinistra per il primo elemento
            outRect.right = edgeOffset //si bilancia poi la differenza di offset tra elemento di sinistra e quello di destra
            wasFirstInRow = true
        }
        else if ((pos + 1) % 4 == 0) { //se è il quarto elemento (e quindi l'ultimo della riga)
            wasFirstInRow = false
            outRect.right = 0 //nessun margine a destra per l'ultimo elemento
            outRect.left = edgeOffset //si bilancia poi la differenza di offset tra elemento di sinistra e quello di destra
        }
        else if (pos % 4 == 1) { //se l'elemento di sinistra era il primo della riga
            wasFirstInRow = false
            // With the example numbers, the second item gets left 5 and right 10, and the third
            // gets left 10 and right 5. Every gap between neighbours is then 15+5 or 10+10, which
            // is 20.
            outRect.left = spacing-edgeOffset
            if ((pos + 2)%4 == 0) //se l'elemento successivo è l'ultimo della riga
                outRect.right = spacing-edgeOffset
            else outRect.right = spacing/2 //se il successivo non è l'ultimo della riga, imposta il right a metà dello spacing
        }
        else { //quindi l'elemento di sinistra non era il primo della riga
            wasFirstInRow = false
            if ((pos + 2)%4 == 0) { //se l'elemento successivo è l'ultimo della riga
                outRect.left = spacing/2 //l'elemento di sinistra ha già uno spacing/2 di margine a destra, quindi si aggiunge un altro spacing/2
                outRect.right = spacing-edgeOffset //la differenza dell'offset va divisa con l'ultimo elemento della riga
            }
            else{ //l'elemento non è nè il primo nè l'ultimo della riga
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
        outRect.bottom = 0
    }
}
