package indicator

/** Styleable ids PathShapeView reads. */
object AttributeIds {
  @JvmField val styleable: IntArray = R.styleable.AwesomeIndicator
  @JvmField val shapeType = R.styleable.AwesomeIndicator_awi_shape_type
}

/** Default style attribute of PathShapeView: none, the view takes its look from its attributes. */
object DrawerDefaults {
  const val styleAttr = 0
}
