package unnamed;

public final class DrawOperation extends DrawBase {
	public static final DrawOperation DEFAULT = new DrawOperation(0, 2, 1);

	@Override
	public final void draw(Args args, Frame frame, Builder builder, Meta meta, Extra extra) {
		// Argument 1 is the paint and argument 0 the size. The single z call is bracketed by d()
		// and j().
		Paint paint = (Paint) args.b(1);
		Size size = (Size) args.b(0);
		builder.d();
		builder.z(paint, paint.a(size));
		builder.j();
	}

	public DrawOperation(int first, int second, int third) {
		super(first, second, third);
	}
}
