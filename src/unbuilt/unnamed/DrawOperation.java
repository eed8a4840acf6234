package unnamed;

public final class DrawOperation extends DrawBase {
	public static final DrawOperation DEFAULT = new DrawOperation(0, 2, 1);

	@Override
	public final void draw(Args args, Frame frame, Builder writer, Meta meta, Extra extra) {
		// Argument 1 is the slot table and argument 0 the anchor. The single move is bracketed by
		// beginInsert and endInsert.
		Paint table = (Paint) args.getObject(1);
		Size anchor = (Size) args.getObject(0);
		writer.beginInsert();
		writer.moveFrom(table, table.anchorIndex(anchor));
		writer.endInsert();
	}

	public DrawOperation(int first, int second, int third) {
		super(first, second, third);
	}
}
